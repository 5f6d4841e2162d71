/*
 * Click handler that passes CARD_STATE_WAITE to showPage, switching the pager activity to its
 * Waite page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerWaiteListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerWaiteListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_WAITE);
    }
}
