/*
 * Runnable that starts the home activity in a new task with the BundleLaunchTask's extras, then
 * finishes the current activity.
 */
package com.zalverel.tarotcore;

import android.content.Intent;

class HomeLaunchTask implements Runnable {
    final BundleLaunchTask task;
    HomeLaunchTask(BundleLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent(task.activity, TarotNavigator.homeActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(task.bundle);
        task.activity.startActivity(intent);
        task.activity.finish();
        // The transition call comes after startActivity and finish so it replaces the default
        // animation of this switch.
        task.activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
