/*
 * Syncs schema ownership and prices with the Play inventory. getSchemaSkus loads the schemas from
 * the database, keeps them and returns their SKUs for the query. When the result arrives, the same
 * list is walked: each schema's purchase flag and price are updated and changed rows are written
 * back. The callback then learns whether anything changed ownership or price. A failed result ends
 * with no database write and no callback.
 */
package com.zalverel.billing;

import android.database.sqlite.SQLiteDatabase;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Inventory;
import com.zalverel.inapp.util.InventoryQueryListener;
import com.zalverel.inapp.util.SkuDetails;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listener that's called when the query for the schema SKUs finishes
 */
class SchemaInventoryQuery implements InventoryQueryListener {

    SelectionListener callback;
    /**
     * Filled by getSchemaSkus; if the result handler runs without that call, it only logs.
     */
    List schemas;
    final BillingManager manager;

    SchemaInventoryQuery(BillingManager aManager, SelectionListener aSelectionListener) {
        manager = aManager;
        callback = aSelectionListener;
    }

    public List getSchemaSkus() {
        List skuList = new ArrayList();
        schemas = TarotDatabase.dbHelper.getPurchasedSchemas(null, false);
        Schema aSchema;
        for (Iterator i = schemas.iterator(); i.hasNext(); ) {
            aSchema = (Schema) i.next();
            skuList.add(aSchema.sku);
        }
        return skuList;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        // Do we have a bunch of schemas?
        if (!result.isFailure()) {
            boolean hide = false;
            boolean priceChange = false;
            if (schemas != null) {
                SkuDetails newDetail;
                Schema schema;
                boolean isOwned, needsUpdate;
                SQLiteDatabase db = TarotDatabase.getWritableDb();
                for (Iterator i = schemas.iterator(); i.hasNext(); ) {
                    schema = (Schema) i.next();
                    isOwned = false;
                    String price = null;
                    // An owned schema keeps its stored price. Only unowned ones take the price
                    // from the SKU details, and their price stays null when the inventory has no
                    // details for them.
                    if (inventory.hasPurchase(schema.sku)) {
                        price = schema.price;
                        isOwned = true;
                    } else {
                        newDetail = inventory.getSkuDetails(schema.sku);
                        if (newDetail != null) {
                            price = newDetail.getPrice();
                        }
                    }
                    // Example: a schema stored as unpurchased that now shows in the inventory
                    // makes updatePurchased return true. The row is then written, and hide becomes
                    // true for the callback.
                    needsUpdate = false;
                    if (schema.updatePurchased(isOwned)) {
                        needsUpdate = true; //Update the DB
                        hide = true; //Refresh the screen
                    }
                    if (schema.updatePrice(price)) {
                        needsUpdate = true;
                        priceChange = true;
                    }

                    // One write per changed schema covers both the flag and the price, using the
                    // writable database opened before the loop.
                    if (needsUpdate) {
                        //Update the database to reflect the change
                        TarotDatabase.dbHelper.updateSchemaPrice(db, schema);
                    }
                }
            } else {
                DisplayUtils.log(this, "onQueryInventoryFinished", "No schemas to query?");
            }

            if (callback != null) {
                callback.onFlowSelected(manager, hide, priceChange);
            }

        }
    }
}
