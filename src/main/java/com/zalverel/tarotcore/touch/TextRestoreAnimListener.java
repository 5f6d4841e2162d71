/*
 * Returns the owner's text view to the colour saved on touch down, once the release animation of a
 * cancelled touch ends. It redraws the view and sends no click.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * TextRestoreAnimListener.java
 */

//   TextRestoreAnimListener CladName( class )
// ============================================================================
class TextRestoreAnimListener extends AnimationListenerAdapter
{
    final TextDarkenTouchListener owner;

    TextRestoreAnimListener( TextDarkenTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        owner.textView.setTextColor( owner.savedColor );
        owner.textView.invalidate();
    }
}
