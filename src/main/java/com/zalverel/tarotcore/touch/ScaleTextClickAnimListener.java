/*
 * Completes a click for ScaleTextTouchListener. After the grow-back animation ends, it restores
 * each label's text colour saved by the owner on touch down and skips second and third labels that
 * are null. It then calls the click listener with the first label as the clicked view, whichever
 * registered view was actually touched.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ScaleTextClickAnimListener.java
 */

//   ScaleTextClickAnimListener CladName( class )
// ============================================================================
class ScaleTextClickAnimListener extends AnimationListenerAdapter
{
    final ScaleTextTouchListener owner;

    ScaleTextClickAnimListener( ScaleTextTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        // labelFirst is used without a null check, so the owner must hold a first label.
        owner.labelFirst.setTextColor( owner.primaryColor );
        owner.labelFirst.invalidate();

        if( owner.labelSecond != null )
        {
            owner.labelSecond.setTextColor( owner.secondaryColor );
            owner.labelSecond.invalidate();
        }

        if( owner.labelThird != null )
        {
            owner.labelThird.setTextColor( owner.tertiaryColor );
            owner.labelThird.invalidate();
        }

        if( owner.clickListener != null )
        {
            owner.clickListener.onClick( owner.labelFirst );
        }
    }
}
