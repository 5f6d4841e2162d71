/*
 * Opens the card browser for one schema entry when its rule image is tapped, asking it to show the
 * entry's info.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotdb.data.SchemaEntry;

class BrowseCardsLauncher implements View.OnClickListener {

    final SpreadTextView owner;
    final SchemaEntry entry;

    BrowseCardsLauncher(SpreadTextView stv, SchemaEntry e) {
        owner = stv;
        entry = e;
    }

    @Override
    public void onClick(View v) {
        // The SpreadTextView must have been created with an Activity as its context, or this cast
        // fails.
        final Activity activity = (Activity) owner.getContext();
        Intent intent = new Intent(activity, BrowseCardsActivity.class);
        // Brings an existing browser instance to the front instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        //Put SchemaEntry id
        intent.putExtra("schema_option", entry.id);
        intent.putExtra("show_info", true);

        activity.startActivity(intent);
        // Called after startActivity so the fade replaces the default transition.
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
