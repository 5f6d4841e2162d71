/*
 * Runnable whose only work is calling update on the activity's zoomState.
 */
package com.zalverel.tarotcore.activity;

class BetaSpreadRedrawRunnable implements Runnable {
    final BetaSpreadActivity activity;

    BetaSpreadRedrawRunnable(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.zoomState.update();
    }
}
