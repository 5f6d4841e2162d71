/*
 * Click handler that passes CARD_STATE_WIKIPEDIA to showPage, switching the pager activity to its
 * Wikipedia page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerWikipediaListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerWikipediaListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_WIKIPEDIA);
    }
}
