/*
 * Shows the card list when tapped.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class SpreadNextClickListener implements View.OnClickListener {

    final BetaSpreadActivity activity;

    SpreadNextClickListener( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showCardList();
    }
}
