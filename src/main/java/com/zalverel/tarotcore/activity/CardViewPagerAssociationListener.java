/*
 * Click handler that passes CARD_STATE_ASSOCIATION to showPage, switching the pager activity to
 * its association page; it keeps no other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardViewPagerAssociationListener implements View.OnClickListener {

    final CardViewPagerActivity activity;

    CardViewPagerAssociationListener(CardViewPagerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.showPage(CardViewPagerActivity.CARD_STATE_ASSOCIATION);
    }
}
