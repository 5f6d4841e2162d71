/*
 * Runnable that calls refresh on the think screen when it is posted.
 */
package com.zalverel.tarotcore.activity;

class ThinkRefreshRunnable implements Runnable {

    final ThinkActivity activity;

    ThinkRefreshRunnable(ThinkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.refresh();

    }
}
