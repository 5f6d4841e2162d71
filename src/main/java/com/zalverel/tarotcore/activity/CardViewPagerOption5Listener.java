package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Opens page 5 of the card pager.
 */
class CardViewPagerOption5Listener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerOption5Listener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_WIKIPEDIA);
    }
}
