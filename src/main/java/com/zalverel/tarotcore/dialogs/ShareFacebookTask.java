/*
 * Logs a Share/Facebook event, then calls the dialog's Facebook listener with a null view; the
 * listener must be set before a tap runs this.
 */
package com.zalverel.tarotcore.dialogs;

import com.zalverel.tarotdb.TarotDatabase;

class ShareFacebookTask implements Runnable {
    final ShareDialog dialog;

    ShareFacebookTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        TarotDatabase.defaultListener.trackEventWithLabel("Share", "Facebook", null);
        dialog.facebookListener.onClick(null);
    }
}
