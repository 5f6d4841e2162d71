// Stand-in for the purchase callback of the in-app billing helper (the store's billing service is
// not rebuilt).
package com.zalverel.inapp.util;

public interface PurchaseFinishedListener {

    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
