// Stand-in for the inventory query callback of the in-app billing helper (the store's billing
// service is not rebuilt).
package com.zalverel.inapp.util;

public interface InventoryQueryListener {

    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
