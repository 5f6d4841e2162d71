/*
 * Resets the rate counters for the dialog's activity, then cancels the dialog 200 ms later through
 * its shared dismiss task.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class RemindLaterClickListener implements View.OnClickListener {
    final RateAppDialog rateDialog;

    RemindLaterClickListener(RateAppDialog dialog) {
        rateDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TarotNavigator.resetRateCounters(rateDialog.activity);
        v.postDelayed(rateDialog.dismissTask, 200);
    }
}
