/*
 * Cancels the rate dialog 200 ms after the tap by posting its shared dismiss task; nothing else is
 * done.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class RateNoClickListener implements View.OnClickListener {
    final RateAppDialog rateDialog;

    RateNoClickListener(RateAppDialog dialog) {
        rateDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(rateDialog.dismissTask, 200);
    }
}
