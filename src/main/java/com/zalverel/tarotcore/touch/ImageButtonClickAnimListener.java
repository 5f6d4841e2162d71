/*
 * Finishes a press for ImageButtonTouchListener: after the release animation ends, it clears the
 * pressed state of the owner's stored image button, redraws it and then forwards the click with
 * that button.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ImageButtonClickAnimListener.java
 */

//   ImageButtonClickAnimListener CladName( class )
// ============================================================================
class ImageButtonClickAnimListener extends AnimationListenerAdapter
{
    final ImageButtonTouchListener owner;

    ImageButtonClickAnimListener( ImageButtonTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        owner.button.setPressed( false );
        owner.button.invalidate();

        if( owner.clickListener != null )
        {
            // Skipped when the owner was built with a null listener.
            owner.clickListener.onClick( owner.button );
        }
    }
}
