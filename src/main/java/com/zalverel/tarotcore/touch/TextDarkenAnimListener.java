/*
 * Darkens the owner's text view when its press-down animation ends. The new colour is derived with
 * factor 0.85 from the colour the owner saved just before starting that animation.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * TextDarkenAnimListener.java
 */

//   TextDarkenAnimListener CladName( class )
// ============================================================================
class TextDarkenAnimListener extends AnimationListenerAdapter
{
    final TextDarkenTouchListener owner;

    TextDarkenAnimListener( TextDarkenTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Works from savedColor, not the current colour, so repeated presses do not darken further
        // and further.
        int color = DisplayUtils.darkenColor( owner.savedColor, 0.85f );
        owner.textView.setTextColor( color );
        owner.textView.invalidate();
    }
}
