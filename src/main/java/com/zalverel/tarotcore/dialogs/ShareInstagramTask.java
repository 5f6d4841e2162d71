/*
 * Logs a Share/Instagram event, then calls the dialog's Instagram listener with a null view; the
 * listener must be set before a tap runs this.
 */
package com.zalverel.tarotcore.dialogs;

import com.zalverel.tarotdb.TarotDatabase;

class ShareInstagramTask implements Runnable {
    final ShareDialog dialog;

    ShareInstagramTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        TarotDatabase.defaultListener.trackEventWithLabel("Share", "Instagram", null);
        dialog.instagramListener.onClick(null);
    }
}
