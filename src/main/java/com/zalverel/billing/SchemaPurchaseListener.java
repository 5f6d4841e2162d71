/*
 * Completes a schema purchase from BillingManager.onSchemaChosen. Failure reports the schema as
 * not selected. Success first runs grantSchema, which clears the card cache and saves the
 * purchase, then reports success.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Purchase;
import com.zalverel.inapp.util.PurchaseFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.data.Schema;

/**
 * Callback for a schema purchase. Update the card db accordingly
 */
class SchemaPurchaseListener implements PurchaseFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    final Schema pendingSchema;

    SchemaPurchaseListener(BillingManager aManager, SelectionListener aSelectionListener, Schema aSchema) {
        manager = aManager;
        callback = aSelectionListener;
        pendingSchema = aSchema;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            callback.onSchemaSelected(pendingSchema, false);
            return;
        }

        // The grant precedes the callback, so the listener sees the saved purchase.
        manager.grantSchema(pendingSchema);
        callback.onSchemaSelected(pendingSchema, true);
    }
}
