/*
 * Posts the yes-no dialog's extraTask to run 200 ms after the save button is tapped; the task then
 * calls the extra listener.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
    final YesNoDialog dialog;

    SaveButtonClickListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        view.postDelayed(dialog.extraTask, 200);
    }
}
