// Stand-in for Google Analytics' entry point (obfuscated com.google.android.gms.a.e, the analytics
// instance). The analytics service is not rebuilt: its trackers take hits and send nothing.
package com.google.android.gms.a;

import android.content.Context;

public final class e {

    private static e instance;

    private final Context context;
    private final Logger logger = new Logger();

    private e(Context context) {
        this.context = context;
    }

    /** The analytics instance of the application. */
    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e(context.getApplicationContext());
        }
        return instance;
    }

    /** The logger of the analytics instance. */
    public Logger d() {
        return logger;
    }

    /** A new tracker set up from the given XML resource. */
    public p a(int configResId) {
        return new p(configResId);
    }
}
