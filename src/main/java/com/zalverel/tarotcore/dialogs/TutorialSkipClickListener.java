/*
 * Turns off tutorials as a whole in the app preferences and closes the dialog, whereas advancing
 * turns off only one cancelable step.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.AppPreferences;

class TutorialSkipClickListener implements View.OnClickListener {
    final TutorialDialog dialog;

    TutorialSkipClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppPreferences.setShowTutorial(dialog.getContext(), false);
        dialog.dismiss();
    }
}
