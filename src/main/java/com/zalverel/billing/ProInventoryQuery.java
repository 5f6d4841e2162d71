package com.zalverel.billing;

import java.util.ArrayList;
import java.util.List;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Inventory;
import com.zalverel.inapp.util.InventoryQueryListener;
import com.zalverel.inapp.util.SkuDetails;
import com.zalverel.tarotdb.PreferenceStore;

/**
 * Listener that's called when the query for the pro SKU finishes
 */
class ProInventoryQuery implements InventoryQueryListener {

    final BillingManager manager;
    String sku;

    ProInventoryQuery(BillingManager aManager, String aSKU) {
        manager = aManager;
        sku = aSKU;
    }

    /**
     * The query covers only the single pro SKU.
     */
    public List getSkus() {
        List skuList = new ArrayList();
        skuList.add(sku);
        return skuList;
    }

    /**
     * On a failed query, neither the pro flag nor the price changes and the helper is not
     * disposed.
     */
    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        // Do we have the premium upgrade?
        if (!result.isFailure()) {
            boolean has = inventory.hasPurchase(sku);
            // Overwrites the stored flag with the store's answer, so a missing purchase clears
            // pro.
            PreferenceStore.setPro(manager.context, has);

            // Get the price of pro and save it
            SkuDetails proDetails = inventory.getSkuDetails(sku);
            // The price is saved only when the store returned details.
            if (proDetails != null) {
                String price = proDetails.getPrice();
                PreferenceStore.setProPrice(manager.context, price);
            }

            // Dispose of the helper
            manager.helper.dispose();
        }
    }
}
