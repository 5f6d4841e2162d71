/*
 * Click handler that passes CARD_STATE_ANALYSIS to showPage, switching the pager activity to its
 * analysis page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerAnalysisListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerAnalysisListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_ANALYSIS);
    }
}
