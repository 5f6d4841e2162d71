/*
 * Runs the share dialog's Instagram task 200 ms after the tap, from the tapped view's message
 * queue, so the touch handling finishes first.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class InstagramClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    InstagramClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(dialog.instagramTask, 200);
    }
}
