package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Opens page 4 of the card pager.
 */
class CardViewPagerOption4Listener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerOption4Listener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_ASSOCIATION);
    }
}
