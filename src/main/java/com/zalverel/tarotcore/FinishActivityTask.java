/*
 * Runnable that finishes the activity held by its BundleLaunchTask.
 */
package com.zalverel.tarotcore;

class FinishActivityTask implements Runnable {
    final BundleLaunchTask task;
    FinishActivityTask(BundleLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.finish();
    }
}
