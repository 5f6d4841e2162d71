/*
 * Click handler behind the associations button that opens the card browser screen. The stored
 * context is cast to Activity on each click, so it must be an Activity or the cast fails.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalverel.runelite.R;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;

class BrowseCardsClickListener implements View.OnClickListener {

    final RuneAppProvider owner;
    final Context context;

    BrowseCardsClickListener(RuneAppProvider owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) context;
        Intent browseIntent = new Intent(activity, BrowseCardsActivity.class);
        // A fixed page value goes to the browser as the "browser_page" extra.
        browseIntent.putExtra("browser_page", 68);
        activity.startActivity(browseIntent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
