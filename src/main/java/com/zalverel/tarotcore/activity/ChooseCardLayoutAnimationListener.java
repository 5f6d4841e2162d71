/*
 * ChooseCardLoadTask sets this on the card layout's entry animation. It calls showAd when the
 * animation starts and hideBanner when it ends, reaching the activity through the task.
 */
package com.zalverel.tarotcore.activity;

import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class ChooseCardLayoutAnimationListener extends AnimationListenerAdapter {
    final ChooseCardLoadTask task;

    ChooseCardLayoutAnimationListener(ChooseCardLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        task.activity.hideBanner();
    }

    @Override
    public void onAnimationStart( Animation animation ) {
        task.activity.showAd();
    }
}
