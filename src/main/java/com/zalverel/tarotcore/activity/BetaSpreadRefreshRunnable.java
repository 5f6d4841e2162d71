/*
 * Runnable with the same single step as the redraw runnable: update on the activity's zoomState.
 */
package com.zalverel.tarotcore.activity;

class BetaSpreadRefreshRunnable implements Runnable {
    final BetaSpreadActivity activity;

    BetaSpreadRefreshRunnable(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.zoomState.update();
    }
}
