/*
 * Completes a click for TextDarkenTouchListener: once the release animation ends, it returns the
 * owner's text view to the colour saved on touch down, redraws it and then calls the click
 * listener with that view.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * TextClickAnimListener.java
 */

//   TextClickAnimListener CladName( class )
// ============================================================================
class TextClickAnimListener extends AnimationListenerAdapter
{
    final TextDarkenTouchListener owner;

    TextClickAnimListener( TextDarkenTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        owner.textView.setTextColor( owner.savedColor );
        owner.textView.invalidate();

        if( owner.clickListener != null )
        {
            owner.clickListener.onClick( owner.textView );
        }
    }
}
