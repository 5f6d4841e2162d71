/*
 * Opens the upgrade screen from the stored Activity on click, using the ad view's level as read at
 * click time, not at construction.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class UpgradeAdClickListener implements View.OnClickListener {

    final UpgradeAdView adView;
    final Activity activity;

    UpgradeAdClickListener(UpgradeAdView av, Activity a) {
        adView = av;
        activity = a;
    }

    @Override
    public void onClick(View v) {
        TarotNavigator.openUpgrade(activity, adView.level);
    }
}
