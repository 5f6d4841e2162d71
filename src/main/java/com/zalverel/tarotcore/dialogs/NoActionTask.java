/*
 * Calls the yes-no dialog's no listener with a null view, so that listener must be set.
 */
package com.zalverel.tarotcore.dialogs;

class NoActionTask implements Runnable {
    final YesNoDialog dialog;

    NoActionTask(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.noListener.onClick(null);
    }
}
