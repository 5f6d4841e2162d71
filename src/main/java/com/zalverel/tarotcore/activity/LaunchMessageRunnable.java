/*
 * Builds the install message from string resources and asks the splash thread's activity to show
 * it in an install dialog. The install text and app name are joined by a space on large screens or
 * a line break otherwise, then followed by " ...". On a phone this gives "<install text>\n<app
 * name> ...".
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotdb.util.DisplayUtils;

class LaunchMessageRunnable implements Runnable {

    final SplashThread host;

    LaunchMessageRunnable(SplashThread host) {
        this.host = host;
    }

    public void run() {
        try {
            Resources res = host.activity.getResources();

            StringBuilder messageBuffer = new StringBuilder(res.getString(StringResources.install_message));
            if (DisplayUtils.isLargeScreen(this.host.activity)) {
                messageBuffer.append(" ");
            }
            else {
                messageBuffer.append("\n");
            }

            messageBuffer.append(res.getString(StringResources.app_name)).append(" ...");

            host.activity.showInstallDialog(messageBuffer.toString());

        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged under the label
            // launchThread instead of propagating.
            DisplayUtils.logError(this, "launchThread", e);
        }
    }
}
