/*
 * Opens the card pager for the tapped card of one reading, passing the reading id, the card id and
 * the spread's saved state as extras.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;

class CardViewPagerLauncher implements View.OnClickListener {

    final SpreadTextView owner;
    final Reading reading;

    CardViewPagerLauncher(SpreadTextView stv, Reading r) {
        owner = stv;
        reading = r;
    }

    @Override
    public void onClick(View v) {
        //Upon click, open an Activity showing the touched card
        final CardView cardView = (CardView) v;
        final Card card = cardView.getCard();

        final Activity activity = (Activity) owner.getContext();
        Intent intent = new Intent(activity, CardViewPagerActivity.class);

        Bundle bundle = new Bundle();
        // The key "spread_rule" carries the Reading's id.
        bundle.putLong("spread_rule", reading.id);
        bundle.putLong("card_id", card.cardId);

        //Save info about last spread for use in CardViewPagerActivity
        owner.spread.saveState(bundle);

        //Put extras into intent
        intent.putExtras(bundle);

        activity.startActivity(intent);
        // Called after startActivity so the fade replaces the default transition.
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
