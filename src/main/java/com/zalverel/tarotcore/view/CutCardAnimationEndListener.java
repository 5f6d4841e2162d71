package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

/**
 * An animation listener that posts its action to the layout when the animation ends.
 */
class CutCardAnimationEndListener extends AnimationListenerAdapter
{
    final CutCardLayout layout;
    final Runnable action;

    CutCardAnimationEndListener(CutCardLayout layout, Runnable action)
    {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Posting defers the action until after the animation callback returns, so it can safely
        // start new animations or layout changes.
        layout.post(action);
    }
}
