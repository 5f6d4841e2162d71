/*
 * Syncs store spreads and deck packages with the Play inventory in one query.
 * getSpreadAndPackageSkus loads both lists from the database, keeps them and returns all their
 * SKUs, spreads first. The result handler walks each list, updating ownership and price and
 * writing changed rows back. It then reports through onFlowSelected whether any item changed
 * ownership or price. A failed result writes nothing and calls no callback.
 */
package com.zalverel.billing;

import android.database.sqlite.SQLiteDatabase;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Inventory;
import com.zalverel.inapp.util.InventoryQueryListener;
import com.zalverel.inapp.util.SkuDetails;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Spread;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener that's called when the query for the spread SKUs finishes.
 * Also queries for spread deck packages.
 */
class SpreadInventoryQuery implements InventoryQueryListener {

    SelectionListener callback;
    /**
     * Both lists are set by getSpreadAndPackageSkus and read back in onQueryInventoryFinished; a
     * list that is still null there is skipped.
     */
    public List spreads;
    public List packages;
    final BillingManager manager;

    SpreadInventoryQuery(BillingManager aManager, SelectionListener SelectionListener) {
        manager = aManager;
        callback = SelectionListener;
    }

    /**
     * Both store queries share one readable database and the same hidePurchased flag. For example,
     * two spreads and one package give a three-SKU list with the spreads first.
     */
    public List getSpreadAndPackageSkus(boolean hidePurchased) {
        List skuList = new ArrayList();
        SQLiteDatabase db = TarotDatabase.getReadableDb();
        Spread spread;
        spreads = TarotDatabase.dbHelper.getStoreSpreads(db, true, hidePurchased);
        for (Object o : spreads) {
            spread = (Spread) o;
            skuList.add(spread.sku);
        }
        Deck typePackage;
        packages = TarotDatabase.dbHelper.getStorePackages(db, true, hidePurchased);
        for (Object o : packages) {
            typePackage = (Deck) o;
            skuList.add(typePackage.sku);
        }
        return skuList;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        // Do we have a bunch of spreads and packages?
        if (!result.isFailure()) {
            boolean priceChange = false;
            boolean hide = false;
            // One writable database serves both loops.
            SQLiteDatabase db = TarotDatabase.getWritableDb();
            SkuDetails newSpreadDetail;
            if (spreads != null) {
                Spread aSpread;
                boolean isOwned, needsUpdate;
                for (Object o : spreads) {
                    aSpread = (Spread) o;
                    isOwned = false;
                    String price = null;
                    // Owned items keep their stored price; unowned ones take the price from the
                    // SKU details, or null when the inventory has none.
                    if (inventory.hasPurchase(aSpread.sku)) {
                        price = aSpread.price;
                        isOwned = true;
                    } else {
                        newSpreadDetail = inventory.getSkuDetails(aSpread.sku);
                        if (newSpreadDetail != null) {
                            price = newSpreadDetail.getPrice();
                        }
                    }
                    needsUpdate = false;
                    // A true return from updateOwned or setPrice marks the row for a single write.
                    // hide and priceChange accumulate over both loops, so one changed package is
                    // enough to set them.
                    if (aSpread.updateOwned(isOwned)) {
                        needsUpdate = true; //Update the DB
                        hide = true; //Refresh the UI
                    }
                    if (aSpread.setPrice(price)) {
                        needsUpdate = true; //Update the DB
                        priceChange = true;
                    }

                    //If the price has changed or the spread is purchased
                    if (needsUpdate) {
                        //Update the database
                        TarotDatabase.dbHelper.updateSpreadPrice(db, aSpread);
                    }
                }
            }

            if (packages != null) {
                Deck aPackage;
                boolean isOwned, hasPackageChange;
                for (Object o : packages) {
                    aPackage = (Deck) o;
                    isOwned = false;
                    String price = null;
                    if (inventory.hasPurchase(aPackage.sku)) {
                        price = aPackage.price;
                        isOwned = true;
                    } else {
                        // The same detail variable is reused for packages, with the same price
                        // rule as for spreads.
                        newSpreadDetail = inventory.getSkuDetails(aPackage.sku);
                        if (newSpreadDetail != null) {
                            price = newSpreadDetail.getPrice();
                        }
                    }
                    hasPackageChange = false;
                    // Packages use setPurchased and are saved with updateSpreadPackage instead of
                    // updateSpreadPrice.
                    if (aPackage.setPurchased(isOwned)) {
                        hide = true;
                        hasPackageChange = true;
                    }
                    if (aPackage.setPrice(price)) {
                        hasPackageChange = true;
                        priceChange = true;
                    }

                    //If the price has changed or the spread package is purchased
                    if (hasPackageChange) {
                        //Update the database to reflect the change
                        TarotDatabase.dbHelper.updateSpreadPackage(db, aPackage);
                    }
                }
            }

            // Example: one spread newly owned plus one package with a new price gives
            // onFlowSelected(manager, true, true).
            if (callback != null) {
                callback.onFlowSelected(manager, hide, priceChange);
            }
        }
    }
}
