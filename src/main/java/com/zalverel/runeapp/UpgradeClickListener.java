/*
 * Click handler for the spread header's upgrade button. It opens the upgrade flow with the spread
 * id captured at construction and ignores the clicked view.
 */
package com.zalverel.runeapp;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;

class UpgradeClickListener implements View.OnClickListener {

    final StoneProvider owner;
    final ThemedActivity activity;
    final byte spreadType;

    UpgradeClickListener(StoneProvider owner, ThemedActivity activity, byte spreadType) {
        this.owner = owner;
        this.activity = activity;
        this.spreadType = spreadType;
    }

    @Override
    public void onClick(View v) {
        TarotNavigator.openUpgrade(activity, spreadType);
    }
}
