/*
 * Click handler that calls launchSpread(true) on the choose-card activity and keeps no state of
 * its own.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ChooseCardRefreshListener implements View.OnClickListener {
    final ChooseCardActivity activity;

    ChooseCardRefreshListener( ChooseCardActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.launchSpread(true);
    }
}
