/*
 * Ends a cancelled press for ImageButtonTouchListener: when the release animation finishes, it
 * clears the pressed state of the owner's stored image button and redraws it, without calling the
 * click listener.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ImageButtonUnpressAnimListener.java
 */

//   ImageButtonUnpressAnimListener CladName( class )
// ============================================================================
class ImageButtonUnpressAnimListener extends AnimationListenerAdapter
{
    final ImageButtonTouchListener owner;


    //   ImageButtonUnpressAnimListener CladName( constructor )
    // ------------------------------------------------------------------------
    //
    //  Param: theOwner The Touch listener
    //
    // ------------------------------------------------------------------------

    ImageButtonUnpressAnimListener( ImageButtonTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    //   onAnimationEnd CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Uses owner.button as it stands when the animation ends, that is, the button the owner
        // stored most recently.
        owner.button.setPressed( false );
        owner.button.invalidate();
    }
}
