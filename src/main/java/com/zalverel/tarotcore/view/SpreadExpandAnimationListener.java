/*
 * Handles the side effects of a row's expand animation. As the expansion starts, the arrow turns
 * with down set to true. Once it ends, ScrollToExpandedRunnable is posted to scroll the
 * DeepScrollView to the opened panel.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class SpreadExpandAnimationListener extends AnimationListenerAdapter {

    final SpreadCardsView spreadLayout;
    final ImageButton button;
    final LinearLayout layout;

    SpreadExpandAnimationListener(SpreadCardsView spreadLayout, ImageButton button,
                             LinearLayout layout) {
        this.spreadLayout = spreadLayout;
        this.button = button;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        spreadLayout.animateExpandArrow(button, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Runnable runnable = new ScrollToExpandedRunnable(this);
        // The scroll is queued through the button with a 5 * 10 = 50 ms delay instead of running
        // inside the end callback.
        button.postDelayed(runnable, 5 * 10);
    }
}
