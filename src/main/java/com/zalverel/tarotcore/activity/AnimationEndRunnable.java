/*
 * Calls the activity's continueReading once the cut-finishing animation ends.
 */
package com.zalverel.tarotcore.activity;

class AnimationEndRunnable implements Runnable {

    final ThinkClickListener clickListener;

    AnimationEndRunnable( ThinkClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    public void run() {
        clickListener.task.activity.continueReading();
    }
}
