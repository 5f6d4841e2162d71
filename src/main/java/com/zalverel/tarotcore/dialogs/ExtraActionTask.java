/*
 * Calls the yes-no dialog's extra listener with a null view, so that listener must be set and must
 * not use its argument.
 */
package com.zalverel.tarotcore.dialogs;

class ExtraActionTask implements Runnable {
    final YesNoDialog dialog;

    ExtraActionTask(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.extraListener.onClick(null);
    }
}
