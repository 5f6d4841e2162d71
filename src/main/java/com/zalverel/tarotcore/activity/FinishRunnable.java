/*
 * Runnable that calls finish on the spread description activity whenever it runs.
 */
package com.zalverel.tarotcore.activity;

class FinishRunnable implements Runnable {

    final SpreadDescriptionActivity activity;

    FinishRunnable(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }

}
