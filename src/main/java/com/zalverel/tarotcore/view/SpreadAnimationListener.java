/*
 * Listens to an animation on a given view. When the animation starts, it tells the spread's
 * controls that loading began; when it ends, it sets that view to VISIBLE.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

class SpreadAnimationListener extends AnimationListenerAdapter {

    final SpreadLayout spreadLayout;
    final View view;

    SpreadAnimationListener(SpreadLayout spreadLayout, View view) {
        this.spreadLayout = spreadLayout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        spreadLayout.controls.onLoadStarted();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
