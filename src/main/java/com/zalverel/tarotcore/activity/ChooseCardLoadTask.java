/*
 * Prepares the cards for the choose-card screen. doInBackground reads the spread and seed from the
 * intent and restores the cards from saved state when there is one; otherwise it draws a new set.
 * onPostExecute gives the cards to the layout, sets up the entry animation when needed, and shows
 * the tutorial or else the selected name.
 */
package com.zalverel.tarotcore.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;

import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;

import java.util.Random;

class ChooseCardLoadTask extends AsyncTask<Bundle, Void, Void> {
    final ChooseCardActivity activity;

    ChooseCardLoadTask( ChooseCardActivity activity ) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground( Bundle... params ) {
        // params[0] is the saved state, which may be null on a first launch, so execute must
        // always be given one Bundle argument.
        Bundle savedInstanceState = params[0];
        Bundle extras = activity.getIntent().getExtras();
        if ( extras != null ) {
            activity.startTime = extras.getLong("seed");
            activity.spread = Spread.restoreState(activity, extras);
            activity.maxSelected = activity.spread.getEmptyCount();
        }

        // A startTime of zero, from missing extras or a missing "seed" key (getLong returns 0 in
        // that case), is replaced with a random long so every draw gets a seed.
        if ( activity.startTime == 0 ) {
            java.util.Random r = new Random();
            activity.startTime = r.nextLong();
        }

        if ( savedInstanceState != null ) {
            activity.cardLayout.selectedCards =
                    SpreadExporter.getCardsFromBundle(savedInstanceState, "cards_selected");
            activity.allCards = SpreadExporter.getCardsFromBundle(savedInstanceState, "cards_all");
            // Setting animating to true on restore stops onPostExecute from replaying the entry
            // animation on a recreated screen.
            activity.animating = true;
        }

        if ( null == activity.allCards ) {
            int columns = AppPreferences.getCardFilter(activity);
            if ( activity.spread == null ) {
                activity.allCards =
                    TarotDatabase.cardManager.drawCards(activity,
                        PreferenceStore.isReverseCard(activity), columns, -1, null,
                        activity.startTime);
            } else {
                activity.allCards =
                    TarotDatabase.cardManager.drawSpreadCards(activity, activity.spread, true,
                        activity.spread.getCards(), activity.startTime);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute( Void result ) {
        activity.cardLayout.setCards(activity.allCards);

        if ( activity.useAnimation && !activity.animating ) {

            Animation grow = activity.createShakeAnimation(300);

            LayoutAnimationController lac = new LayoutAnimationController(grow, 0.2F);

            activity.cardLayout.setLayoutAnimationListener(new ChooseCardLayoutAnimationListener(ChooseCardLoadTask.this));
            activity.cardLayout.setLayoutAnimation(lac);
        }

        DialogInterface.OnDismissListener
            listener = new ChooseCardDismissListener(ChooseCardLoadTask.this);

        // If showTutorial returns false, the name is shown at once. If it returns true,
        // ChooseCardDismissListener shows the name once the dialog is dismissed.
        if ( !TarotNavigator.sharePresenter.showTutorial(activity, null, activity.spread,
            listener) ) {
            activity.showSelectedName();
        }
    }
}
