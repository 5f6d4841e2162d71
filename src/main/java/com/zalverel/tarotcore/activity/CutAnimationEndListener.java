/*
 * Runs when the deck animation ends. It plays a sound if audio is enabled, replaces the deck view
 * with the cut-deck view, clears the finished animation, starts the cut, and offers the "cut"
 * tutorial.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class CutAnimationEndListener extends AnimationListenerAdapter {

    final ThinkActivity activity;

    CutAnimationEndListener( ThinkActivity activity ) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {

        if ( AppPreferences.isPlayAudio(activity) )
            TarotNavigator.dataManager.playSound(activity, (byte) 2);

        activity.deckView.setVisibility(View.GONE);
        activity.cutDeckView.setVisibility(View.VISIBLE);
        // The animation is cleared after the view is hidden so that it does not replay on the
        // hidden deck.
        activity.deckView.clearAnimation();

        activity.cutDeckView.startCut();
        TarotNavigator.sharePresenter.showTutorial(activity, "cut", activity.spread);
    }
}
