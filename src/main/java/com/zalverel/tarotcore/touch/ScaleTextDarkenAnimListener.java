/*
 * Darkens the owner's labels once the shrink animation of a touch down has ended. Each colour is
 * derived from the one ScaleTextTouchListener saved before the animation started, and labels that
 * are null are skipped.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * ScaleTextDarkenAnimListener.java
 */

//   ScaleTextDarkenAnimListener CladName( class )
// ============================================================================
class ScaleTextDarkenAnimListener extends AnimationListenerAdapter
{
    final ScaleTextTouchListener owner;

    ScaleTextDarkenAnimListener( ScaleTextTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        // DisplayUtils.darkenColor is applied with factor 0.85 to the saved colour. The saved
        // field itself is left as it is, so the restore and click listeners can put the original
        // back.
        int color = DisplayUtils.darkenColor( owner.primaryColor, 0.85f );
        owner.labelFirst.setTextColor( color );

        if( owner.labelSecond != null )
        {
            color = DisplayUtils.darkenColor( owner.secondaryColor, 0.85f );
            owner.labelSecond.setTextColor( color );
        }

        if( owner.labelThird != null )
        {
            color = DisplayUtils.darkenColor( owner.tertiaryColor, 0.85f );
            owner.labelThird.setTextColor( color );
        }
    }
}
