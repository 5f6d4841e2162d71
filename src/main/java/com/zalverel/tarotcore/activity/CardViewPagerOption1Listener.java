package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Opens page 1 of the card pager.
 */
class CardViewPagerOption1Listener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerOption1Listener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_TEXT);
    }
}
