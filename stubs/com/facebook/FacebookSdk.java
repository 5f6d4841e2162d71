// Stand-in for the Facebook SDK's start-up class (com.facebook.FacebookSdk, the SDK
// initialiser). It only keeps the application context; there is no Facebook service to reach.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** Initialises the SDK with the application's context. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
