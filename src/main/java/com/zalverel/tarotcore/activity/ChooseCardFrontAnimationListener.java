/*
 * Animation callbacks for a card view: the banner is shown when the animation starts. The view is
 * raised above its siblings only when the animation ends, so it is drawn on top from then on.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class ChooseCardFrontAnimationListener extends AnimationListenerAdapter {
    final ChooseCardActivity activity;
    final View               view;

    ChooseCardFrontAnimationListener( ChooseCardActivity activity, View view ) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart( Animation animation ) {
        activity.showBanner();
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        view.bringToFront();
    }
}
