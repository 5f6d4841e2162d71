/*
 * Runnable that runs TarotNavigator.initRuntimeDb with a stored activity, as the body of a
 * background thread.
 */
package com.zalverel.tarotcore;

import android.app.Activity;

final class ActivityDbInitTask implements Runnable {
    final Activity activity;

    ActivityDbInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TarotNavigator.initRuntimeDb(activity);
    }

}
