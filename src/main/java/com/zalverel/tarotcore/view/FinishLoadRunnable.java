/*
 * Tells the spread's controls, on the UI thread, that the initial card load is over;
 * InitialLoadThread posts it as its final step.
 */
package com.zalverel.tarotcore.view;

class FinishLoadRunnable implements Runnable {

    final InitialLoadThread loadThread;

    FinishLoadRunnable(InitialLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.spreadLayout.controls.onLoadFinished();
    }
}
