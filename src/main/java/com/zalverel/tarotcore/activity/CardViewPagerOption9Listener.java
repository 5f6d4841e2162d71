package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Opens page 9 of the card pager.
 */
class CardViewPagerOption9Listener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerOption9Listener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_READINGNOTES);
    }
}
