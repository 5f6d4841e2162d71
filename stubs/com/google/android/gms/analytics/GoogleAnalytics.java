// Stand-in for Google Analytics' entry point (com.google.android.gms.analytics.GoogleAnalytics, the
// analytics instance). The analytics service is not rebuilt: its trackers take hits and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The analytics instance of the application. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** The logger of the analytics instance. */
    public Logger getLogger() {
        return logger;
    }

    /** A new tracker set up from the given XML resource. */
    public Tracker newTracker(int configResId) {
        // The resource is not read, unlike the SDK.
        return new Tracker(configResId);
    }
}
