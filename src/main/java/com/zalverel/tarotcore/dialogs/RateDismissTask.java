/*
 * Cancels the rate dialog; Dialog.cancel runs any cancel listener set on it and then dismisses it.
 */
package com.zalverel.tarotcore.dialogs;

class RateDismissTask implements Runnable {
    final RateAppDialog dialog;

    RateDismissTask(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.cancel();
    }
}
