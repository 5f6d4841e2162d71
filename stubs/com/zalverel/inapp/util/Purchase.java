// Stand-in for a purchase record of the in-app billing helper (the store's billing service is not
// rebuilt). One is only made for an item a test has marked bought.
package com.zalverel.inapp.util;

public class Purchase {

    final String sku;
    final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
