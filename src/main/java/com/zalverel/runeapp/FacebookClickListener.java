/*
 * Credits link click handler that ignores the clicked view and calls the static social-page helper
 * with the stored activity.
 */
package com.zalverel.runeapp;

import android.view.View;

import com.zalverel.tarotcore.activity.ThemedActivity;

class FacebookClickListener implements View.OnClickListener {

    final StoneProvider owner;
    final ThemedActivity activity;

    FacebookClickListener(StoneProvider owner, ThemedActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v2) {
        StoneProvider.openFacebookPage(activity);
    }
}
