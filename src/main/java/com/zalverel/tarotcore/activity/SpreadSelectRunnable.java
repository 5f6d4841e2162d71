/*
 * Marks the activity's info button as selected on the UI thread.
 */
package com.zalverel.tarotcore.activity;

class SpreadSelectRunnable implements Runnable {

    final SpreadPreloadThread thread;

    SpreadSelectRunnable( SpreadPreloadThread thread ) {
        this.thread = thread;
    }

    public void run() {

        thread.activity.infoButton.setSelected(true);
    }
};
