package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.SetupFinishedListener;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Listener for the end of in-app billing setup; then queries the pro SKU.
 */
class SetupListener implements SetupFinishedListener {

    final BillingManager manager;
    final String sku;

    SetupListener(BillingManager aManager, String aSKU) {
        manager = aManager;
        sku = aSKU;
    }

    /**
     * On failure it only logs: no pro query runs and the stored pro flag keeps its old value.
     */
    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            DisplayUtils.log(this, "onCreate", "Problem setting up in-app billing: " + result);
            return;
        }

        // helper is null when its construction failed, and then no query is made.
        if (manager.helper != null) {
            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            ProInventoryQuery query = new ProInventoryQuery(manager, sku);
            manager.helper.queryInventoryAsync(true, query.getSkus(), query);
        }

    }
}
