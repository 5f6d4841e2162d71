/*
 * Click handler that sets the activity's tab state to 68, leaving its handling to setTabState.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class BrowseCardsFilterClickListener implements View.OnClickListener {
    final BrowseCardsActivity activity;

    BrowseCardsFilterClickListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setTabState(68);
    }
}
