/*
 * Runs when a chosen card's animation ends. It hides the ad, makes the animated view invisible and
 * removes its touch listener so the view gets no more touches. Only after that does it pass the
 * card to the activity's onCardPicked.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;
import com.zalverel.tarotdb.data.Card;

class CardChosenAnimationListener extends AnimationListenerAdapter {
    final ChooseCardActivity activity;
    final View               view;
    final Card               card;

    CardChosenAnimationListener( ChooseCardActivity activity, View view, Card card ) {
        this.activity = activity;
        this.view = view;
        this.card = card;
    }

    @Override
    public void onAnimationStart( Animation animation ) {
    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        activity.hideAd();
        view.setVisibility(View.INVISIBLE);
        view.setOnTouchListener(null);

        activity.onCardPicked(card);
    }
}
