/*
 * Logs a Share/Email event, then calls the dialog's email listener with a null view; the listener
 * must be set before a tap runs this.
 */
package com.zalverel.tarotcore.dialogs;

import com.zalverel.tarotdb.TarotDatabase;

class ShareEmailTask implements Runnable {
    final ShareDialog dialog;

    ShareEmailTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        TarotDatabase.defaultListener.trackEventWithLabel("Share", "Email", null);
        dialog.emailListener.onClick(null);
    }
}
