/*
 * Flips every card in the spread layout, records the "reading - flip all" screen, and offers the
 * "flip" tutorial for the current spread.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;

class FlipAllClickListener implements View.OnClickListener {

    final BetaSpreadActivity activity;

    FlipAllClickListener( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void onClick( View view ) {

        activity.spreadLayout.flipCards();

        TarotDatabase.defaultListener.trackScreen( activity, "reading - flip all" );

        TarotNavigator.sharePresenter.showTutorial( activity, "flip", activity.spread );
    }
}
