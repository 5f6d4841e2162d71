/*
 * Ends a cancelled press for ButtonTouchListener: once the release animation finishes, it clears
 * the pressed state of the owner's stored button and redraws it, without calling any click
 * listener.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ButtonUnpressAnimListener.java
 */

//   ButtonUnpressAnimListener CladName( class )
// ============================================================================
class ButtonUnpressAnimListener extends AnimationListenerAdapter
{
    final ButtonTouchListener owner;


    //   ButtonUnpressAnimListener CladName( constructor )
    // ------------------------------------------------------------------------
    //
    //  Param: theOwner The Touch listener
    //
    // ------------------------------------------------------------------------

    ButtonUnpressAnimListener( ButtonTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    //   onAnimationEnd CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Reads owner.button only when the animation ends, so it acts on whichever button the
        // owner stored most recently.
        owner.button.setPressed( false );
        owner.button.invalidate();
    }
}
