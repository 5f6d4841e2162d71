/*
 * Turns a row's expand arrow as that row's collapse animation starts, calling animateExpandArrow
 * with down false, which rotates the arrow by +180 degrees.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;
import android.widget.ImageButton;

class CollapseStartListener extends AnimationListenerAdapter {

    final SpreadCardsView spreadLayout;
    final ImageButton button;

    CollapseStartListener(SpreadCardsView spreadLayout, ImageButton button) {
        this.spreadLayout = spreadLayout;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        spreadLayout.animateExpandArrow(button, false);
    }

}
