/*
 * Animation listener whose only effect is to set the activity's unused flag to true once the
 * animation ends.
 */
package com.zalverel.tarotcore.activity;

import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class ChooseCardReadyListener extends AnimationListenerAdapter {
    final ChooseCardActivity activity;

    ChooseCardReadyListener( ChooseCardActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        activity.unused = true;
    }
}
