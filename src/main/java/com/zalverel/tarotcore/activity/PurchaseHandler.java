/*
 * Declares a single purchase callback that takes an activity, a schema entry and a demo length.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;

public interface PurchaseHandler
{
    public void purchase(Activity activity, com.zalverel.tarotdb.data.SchemaEntry item, int demoLength);
}
