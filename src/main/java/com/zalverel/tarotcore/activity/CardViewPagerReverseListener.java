/*
 * Click handler that passes CARD_STATE_REVERSE to showPage, switching the pager activity to its
 * reverse page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerReverseListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerReverseListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_REVERSE);
    }
}
