/*
 * Shows the spread dialog from the rate dialog's activity, then cancels the rate dialog 500 ms
 * later through its shared dismiss task.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class RateNowClickListener implements View.OnClickListener {
    final RateAppDialog rateDialog;

    RateNowClickListener(RateAppDialog dialog) {
        rateDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TarotNavigator.showSpreadDialog(rateDialog.activity);
        v.postDelayed(rateDialog.dismissTask, 500);
    }
}
