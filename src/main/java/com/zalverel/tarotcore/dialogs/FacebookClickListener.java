/*
 * Runs the share dialog's Facebook task 200 ms after the tap, from the tapped view's message
 * queue, so the touch handling finishes first.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    FacebookClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(dialog.facebookTask, 200);
    }
}
