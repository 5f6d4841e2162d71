/*
 * Runs the share dialog's email task 200 ms after the tap, from the tapped view's message queue,
 * so the touch handling finishes first.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    EmailClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(dialog.emailTask, 200);
    }
}
