/*
 * Click handler that passes CARD_STATE_READINGNOTES to showPage, switching the pager activity to
 * its reading notes page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerReadingNotesListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerReadingNotesListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_READINGNOTES);
    }
}
