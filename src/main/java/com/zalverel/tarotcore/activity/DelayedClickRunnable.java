/*
 * After a 500 ms wait, calls continueReading without checking the animating flag again.
 */
package com.zalverel.tarotcore.activity;

class DelayedClickRunnable implements Runnable {

    final ThinkClickListener clickListener;

    DelayedClickRunnable( ThinkClickListener clickListener ) {
        this.clickListener = clickListener;
    }

    public void run() {
        clickListener.task.activity.continueReading();
    }
}
