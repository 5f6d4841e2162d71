/*
 * Calls the yes-no dialog's yes listener with a null view, so that listener must be set.
 */
package com.zalverel.tarotcore.dialogs;

class YesActionTask implements Runnable {
    final YesNoDialog dialog;

    YesActionTask(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.yesListener.onClick(null);
    }
}
