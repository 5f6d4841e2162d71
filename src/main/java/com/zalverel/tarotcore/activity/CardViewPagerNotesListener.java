/*
 * Click handler that passes CARD_STATE_PERSONAL to showPage, switching the pager activity to its
 * personal page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerNotesListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerNotesListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_PERSONAL);
    }
}
