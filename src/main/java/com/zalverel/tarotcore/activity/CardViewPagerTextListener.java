/*
 * Click handler that passes CARD_STATE_TEXT to showPage, switching the pager activity to its text
 * page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerTextListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerTextListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_TEXT);
    }
}
