/*
 * Sends the click for ViewInvalidateTouchListener after its release animation ends, passing the
 * view the owner last stored. It does nothing when that owner has no click listener.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ViewClickEndAnimListener.java
 */

//   ViewClickEndAnimListener CladName( class )
// ============================================================================
class ViewClickEndAnimListener extends AnimationListenerAdapter
{
    final ViewInvalidateTouchListener owner;

    ViewClickEndAnimListener( ViewInvalidateTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    //   onAnimationEnd CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void onAnimationEnd( Animation animation )
    {
        if( owner.clickListener != null )
        {
            owner.clickListener.onClick( owner.view );
        }
    }
}
