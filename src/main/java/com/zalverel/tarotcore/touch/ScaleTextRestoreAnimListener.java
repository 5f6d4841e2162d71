/*
 * Puts the owner's saved text colours back on its labels after a cancelled touch has grown back to
 * full size. Second and third labels that are null are skipped, and no click listener is called.
 */
package com.zalverel.tarotcore.touch;

import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ScaleTextRestoreAnimListener.java
 */

//   ScaleTextRestoreAnimListener CladName( class )
// ============================================================================
class ScaleTextRestoreAnimListener extends AnimationListenerAdapter
{
    final ScaleTextTouchListener owner;

    ScaleTextRestoreAnimListener( ScaleTextTouchListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    @Override
    public void onAnimationEnd( Animation animation )
    {
        owner.labelFirst.setTextColor(owner.primaryColor);
        if( owner.labelSecond != null ) owner.labelSecond.setTextColor( owner.secondaryColor );
        if( owner.labelThird != null )  owner.labelThird.setTextColor( owner.tertiaryColor );
    }
}
