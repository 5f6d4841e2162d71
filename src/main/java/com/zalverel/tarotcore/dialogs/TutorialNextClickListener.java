/*
 * Forwards a tap on the tutorial's skip text to the dialog's current nextListener, passing the
 * view along, and ignores the tap when no listener is set.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {
    final TutorialDialog dialog;

    TutorialNextClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.nextListener != null){
            dialog.nextListener.onClick(view);
        }
    }
}
