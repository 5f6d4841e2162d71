/*
 * Shows the spread's rules when tapped.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class SpreadDrawClickListener implements View.OnClickListener {

    final BetaSpreadActivity activity;

    SpreadDrawClickListener( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showRules();
    }
}
