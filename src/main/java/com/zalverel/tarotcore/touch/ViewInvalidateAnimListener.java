/*
 * Redraws the view stored by ViewInvalidateTouchListener once the release animation of a cancelled
 * touch ends, without sending a click.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ViewInvalidateAnimListener.java
 */

//   ViewInvalidateAnimListener CladName( class )
// ============================================================================
class ViewInvalidateAnimListener extends AnimationListenerAdapter
{
    final ViewInvalidateTouchListener owner;

    ViewInvalidateAnimListener( ViewInvalidateTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    //   onAnimationEnd CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // owner.view is set on every handled event, so it holds the view that was cancelled.
        owner.view.invalidate();
    }
}
