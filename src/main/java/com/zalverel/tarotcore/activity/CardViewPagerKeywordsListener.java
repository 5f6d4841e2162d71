/*
 * Click handler that passes CARD_STATE_KEYWORDS to showPage, switching the pager activity to its
 * keywords page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerKeywordsListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerKeywordsListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_KEYWORDS);
    }
}
