/*
 * Posts the yes-no dialog's noTask to run 200 ms after the no button is tapped; the task then
 * calls the no listener.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class NoButtonClickListener implements View.OnClickListener {
    final YesNoDialog dialog;

    NoButtonClickListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        view.postDelayed(dialog.noTask, 200);
    }
}
