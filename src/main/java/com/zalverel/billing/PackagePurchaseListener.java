/*
 * Completes a deck purchase started by BillingManager.onDeckChosen. On failure it reports the deck
 * as not selected; on success it lets the manager persist the purchase, then reports success.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Purchase;
import com.zalverel.inapp.util.PurchaseFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.data.Deck;

/**
 * Callback for a deck purchase. Update the card db accordingly
 */
class PackagePurchaseListener implements PurchaseFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    final Deck pendingPackage;

    PackagePurchaseListener(BillingManager aManager, SelectionListener aSelectionListener, Deck aTypePackage) {
        manager = aManager;
        callback = aSelectionListener;
        pendingPackage = aTypePackage;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            callback.onDeckSelected(pendingPackage, false);
            return;
        }

        // Granting comes before the callback, so the listener receives a deck already marked
        // purchased and saved.
        manager.grantPackage(pendingPackage);
        callback.onDeckSelected(pendingPackage, true);
    }
}
