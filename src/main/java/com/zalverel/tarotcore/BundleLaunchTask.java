/*
 * Runnable, posted to the UI thread, that asks SpreadExporter to confirm a passed-in reading,
 * offering a home launch or finishing the activity.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.os.Bundle;

final class BundleLaunchTask implements Runnable {
    final Activity activity;
    final Bundle bundle;

    BundleLaunchTask(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        SpreadExporter.confirmViewFacebookReading(activity, new HomeLaunchTask(this), new FinishActivityTask(this));
    }

}
