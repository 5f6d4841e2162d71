/*
 * Swaps the think screen's hint for its content: the content view becomes visible and the hint is
 * removed from the layout.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ShowThinkContentRunnable implements Runnable {

    final ThinkActivity activity;

    ShowThinkContentRunnable(ThinkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {

        // Show the content and hide the hint.
        activity.contentView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hint also gives up its layout space.
        activity.hintView.setVisibility(View.GONE);

    }
}
