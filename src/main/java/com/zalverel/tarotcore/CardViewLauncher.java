/*
 * Implements the purchase hook by starting the pager screen, so a chosen schema entry and index
 * become intent extras for that screen.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Intent;

import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.PurchaseHandler;
import com.zalverel.tarotdb.data.SchemaEntry;

/**
 * Opens the card pager, optionally filtered by a schema option, at the given position.
 */
final class CardViewLauncher implements PurchaseHandler {
    @Override
    public void purchase(Activity activity, SchemaEntry schemaEntry, int selected) {
        Intent intent = new Intent(activity, CardViewPagerActivity.class);
        // A null schemaEntry leaves out the schema_option key entirely; the position extra is
        // always put, as an int.
        if (schemaEntry != null) {
            intent.putExtra("schema_option", schemaEntry.id);
        }
        intent.putExtra("position", selected);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
