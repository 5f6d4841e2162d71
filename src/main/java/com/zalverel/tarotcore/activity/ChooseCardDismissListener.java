/*
 * When the dialog that ChooseCardLoadTask opens through showTutorial is dismissed, this shows the
 * selected name on the task's activity.
 */
package com.zalverel.tarotcore.activity;

import android.content.DialogInterface;

class ChooseCardDismissListener implements DialogInterface.OnDismissListener {
    final ChooseCardLoadTask task;

    ChooseCardDismissListener( ChooseCardLoadTask task ) {
        this.task = task;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        task.activity.showSelectedName();
    }
}
