// Stand-in for the Facebook SDK's callback manager (obfuscated com.facebook.n), which hands
// activity results from Facebook screens to the registered callbacks. No Facebook screen is ever
// started here, so no result belongs to it.
package com.facebook;

import android.content.Intent;

public class n {

    n() {
    }

    /** Returns whether the result belonged to a Facebook screen; it never does. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
