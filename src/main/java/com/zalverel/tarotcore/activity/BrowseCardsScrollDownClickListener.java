/*
 * Sets tab state 66, which BrowseCardsScrollLayoutListener maps to scrolling the list view, then
 * calls setupLayoutListener.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class BrowseCardsScrollDownClickListener implements View.OnClickListener {
    final BrowseCardsActivity activity;

    BrowseCardsScrollDownClickListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setTabState(66);
        activity.setupLayoutListener();
    }
}
