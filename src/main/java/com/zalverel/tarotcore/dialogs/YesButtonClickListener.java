/*
 * Posts the yes-no dialog's yesTask to run 200 ms after the yes button is tapped; the task then
 * calls the yes listener.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class YesButtonClickListener implements View.OnClickListener {
    final YesNoDialog dialog;

    YesButtonClickListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        view.postDelayed(dialog.yesTask, 200);
    }
}
