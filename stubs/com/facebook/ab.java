// Stand-in for the Facebook SDK's start-up class (obfuscated com.facebook.ab, the SDK
// initialiser). It only keeps the application context; there is no Facebook service to reach.
package com.facebook;

import android.content.Context;

public final class ab {

    private static Context applicationContext;

    private ab() {
    }

    /** Initialises the SDK with the application's context. */
    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
