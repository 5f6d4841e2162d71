/*
 * Opens the feedback email from the dialog's activity, then cancels the dialog 500 ms later
 * through its shared dismiss task.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class RateEmailClickListener implements View.OnClickListener {
    final RateAppDialog rateDialog;

    RateEmailClickListener(RateAppDialog dialog) {
        rateDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TarotNavigator.sendFeedbackEmail(rateDialog.activity);
        v.postDelayed(rateDialog.dismissTask, 500);
    }
}
