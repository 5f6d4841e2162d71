/*
 * Animation listener that sets its target view to GONE once the animation ends, so the hidden view
 * stops taking layout space.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class HideAnimationListener extends AnimationListenerAdapter {

    final SpreadDescriptionActivity activity;

    HideAnimationListener(SpreadDescriptionActivity activity, View target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // target is the view passed to the constructor and held by the superclass.
        target.setVisibility(View.GONE);
    }

}
