/*
 * Opens BrowseCardsActivity for one schema entry, passing its id as "schema_option" and
 * "show_info" as true, then applies a fade transition.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotdb.data.SchemaEntry;

class BrowseAssociationsCardClickListener implements View.OnClickListener {
    final BrowseAssociationsActivity activity;
    final SchemaEntry entry;

    BrowseAssociationsCardClickListener(BrowseAssociationsActivity activity, SchemaEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BrowseCardsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("schema_option", entry.id);
        intent.putExtra("show_info", true);
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to replace the default
        // transition with the fade.
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
