/*
 * Moves a tutorial dialog past its current step. A cancelable step is first marked as not to be
 * shown again. The dialog then closes if there is no next step, shows the next step in place if
 * that step has no action, or closes and runs the next step's action.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TutorialStep;

class TutorialAdvanceClickListener implements View.OnClickListener {
    final TutorialDialog dialog;

    TutorialAdvanceClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.tutorial.isCancelable()){
            AppPreferences.setShowTutorialFor(dialog.getContext(), dialog.tutorial, false);
        }

        TutorialStep nextTutorial = dialog.tutorial.getNext();
        if (nextTutorial == null){
            dialog.dismiss();
        }
        else {
            Runnable action = nextTutorial.getAction();
            if (action == null){
                dialog.setTutorial(nextTutorial);
            }
            else {
                dialog.dismiss();
                action.run();
            }
        }
    }
}
