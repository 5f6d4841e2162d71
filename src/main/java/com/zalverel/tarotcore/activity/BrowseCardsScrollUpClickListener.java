/*
 * Sets tab state 65, which BrowseCardsScrollLayoutListener maps to scrolling the grid view, then
 * calls setupLayoutListener.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class BrowseCardsScrollUpClickListener implements View.OnClickListener {
    final BrowseCardsActivity activity;

    BrowseCardsScrollUpClickListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setTabState(65);
        activity.setupLayoutListener();
    }
}
