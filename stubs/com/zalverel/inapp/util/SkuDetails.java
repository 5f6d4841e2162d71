// Stand-in for the store listing of an item in the in-app billing helper (the store's billing
// service is not rebuilt, so no listing is ever made by the stand-in itself).
package com.zalverel.inapp.util;

public class SkuDetails {

    final String sku;
    final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
