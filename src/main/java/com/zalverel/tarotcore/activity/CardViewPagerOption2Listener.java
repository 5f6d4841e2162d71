package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Opens page 2 of the card pager.
 */
class CardViewPagerOption2Listener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerOption2Listener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_WAITE);
    }
}
