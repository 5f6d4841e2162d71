/*
 * Syncs theme ownership and prices with the Play inventory. getThemeSkus loads themes from the
 * database, keeps them and returns their SKUs for the query. When the result arrives, the same
 * list is walked: each theme's purchase flag and price are updated and changed rows are saved. The
 * callback then learns whether anything changed ownership or price. A failed result ends with no
 * write and no callback.
 */
package com.zalverel.billing;

import android.database.sqlite.SQLiteDatabase;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Inventory;
import com.zalverel.inapp.util.InventoryQueryListener;
import com.zalverel.inapp.util.SkuDetails;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listener that's called when the query for the theme SKUs finishes
 */
class ThemeInventoryQuery implements InventoryQueryListener {

    SelectionListener callback;
    final BillingManager manager;
    /**
     * Set by getThemeSkus from getThemesByPurchase(null, false); the result handler only logs if
     * it is still null.
     */
    List themes;

    ThemeInventoryQuery(BillingManager aManager, SelectionListener aSelectionListener) {
        manager = aManager;
        callback = aSelectionListener;
    }

    public List getThemeSkus() {
        List skuList = new ArrayList();
        themes = TarotDatabase.dbHelper.getThemesByPurchase(null, false);
        Theme aTheme;
        for (Iterator i = themes.iterator(); i.hasNext(); ) {
            aTheme = (Theme) i.next();
            skuList.add(aTheme.sku);
        }
        return skuList;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        // Do we have a bunch of themes?
        if (!result.isFailure()) {
            boolean hide = false;
            boolean priceChange = false;
            if (themes != null) {
                SkuDetails newDetail;
                Theme theme;
                boolean isOwned, needsUpdate;
                SQLiteDatabase db = TarotDatabase.getWritableDb();
                for (Iterator i = themes.iterator(); i.hasNext(); ) {
                    theme = (Theme) i.next();
                    isOwned = false;
                    String price = null;
                    // An owned theme keeps its stored price. Unowned ones take the price from the
                    // SKU details, and it stays null when the inventory has none.
                    if (inventory.hasPurchase(theme.sku)) {
                        price = theme.price;
                        isOwned = true;
                    } else {
                        newDetail = inventory.getSkuDetails(theme.sku);
                        if (newDetail != null) {
                            price = newDetail.getPrice();
                        }
                    }
                    needsUpdate = false;
                    // Example: a theme stored as unpurchased that now appears in the inventory
                    // makes setPurchasedIfChanged return true. The row is then written, and hide
                    // turns true for the callback.
                    if (theme.setPurchasedIfChanged(isOwned)) {
                        needsUpdate = true; //Update the DB
                        hide = true; //Refresh the screen
                    }
                    if (theme.setPriceIfChanged(price)) {
                        needsUpdate = true;
                        priceChange = true;
                    }

                    // One write per changed theme covers both flag and price, through the writable
                    // database opened before the loop.
                    if (needsUpdate) {
                        //Update the database to reflect the change
                        TarotDatabase.dbHelper.updateThemePrice(db, theme);
                    }
                }
            } else {
                DisplayUtils.log(this, "onQueryInventoryFinished", "No themes to query?");
            }

            if (callback != null) {
                callback.onFlowSelected(manager, hide, priceChange);
            }

        }
    }
}
