/*
 * When an animation ends, brings the spread layout's cards to the front, but only if the listener
 * was built with reveal set; no other AnimationListenerAdapter callback is overridden.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

class SpreadAnimationEndListener extends AnimationListenerAdapter {
    final CardFlipperView flipper;
    final boolean reveal;
    final SpreadLayout spreadLayout;

    SpreadAnimationEndListener(CardFlipperView fl, boolean reverse, SpreadLayout sl) {
        super();
        flipper = fl;
        reveal = reverse;
        spreadLayout = sl;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (reveal) {
            spreadLayout.bringCardsToFront();
        }
    }
}
