/*
 * Runs after BillingHelper setup for a BillingManager built with a SelectionListener and a mode
 * byte. On failure it logs and, at most once per process, passes an error text to onTextSelected.
 * On success it builds the inventory query for the mode. It then hands that query to the helper
 * both as the SKU source and as the result listener.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.SetupFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Listener for the end of in-app billing setup; then queries the items of the given mode.
 */
class PurchaseSetupListener implements SetupFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    final byte mode;

    PurchaseSetupListener(BillingManager aManager, SelectionListener aSelectionListener, byte aMode) {
        manager = aManager;
        callback = aSelectionListener;
        mode = aMode;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            DisplayUtils.log(this, "onCreate", "Problem setting up in-app billing: " + result);
            // The shared static flag is cleared before the callback, so every later setup failure
            // only logs.
            if (BillingManager.errorShown) {
                BillingManager.errorShown = false;
                callback.onTextSelected("In-app Purchase System Error - Try updating to the latest version of the Google Play Store");
            }
            return;
        }

        if (manager.helper != null) {
            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            if (mode == 2) {
                SpreadInventoryQuery query = new SpreadInventoryQuery(manager, callback);
                // Pro status goes straight through as hidePurchased to both store queries in
                // SpreadInventoryQuery.
                boolean hidePurchased = PreferenceStore.isPro(manager.context);
                // getSpreadAndPackageSkus must run before the query is sent, because it also fills
                // the lists that the result handler walks.
                manager.helper.queryInventoryAsync(true, query.getSpreadAndPackageSkus(hidePurchased), query);
            } else if (mode == 3) {
                SchemaInventoryQuery query = new SchemaInventoryQuery(manager, callback);
                manager.helper.queryInventoryAsync(true, query.getSchemaSkus(), query);
            } else if (mode == 4) {
                ThemeInventoryQuery query = new ThemeInventoryQuery(manager, callback);
                manager.helper.queryInventoryAsync(true, query.getThemeSkus(), query);
            } else if (mode == 0) {
                // Mode 0 skips the inventory query and reports at once, with no hide and no price
                // change.
                callback.onFlowSelected(manager, false, false);
            }
        }
    }
}
