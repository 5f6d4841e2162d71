/*
 * Application subclass that lazily creates one Google Analytics tracker from the
 * XmlResources.app_tracker configuration and hands it to callers such as GoogleAnalyticsTracker.
 */
package com.zalverel.billing;

import com.zalverel.tarotcore.TarotApplication;

/**
 * Application class that holds the analytics tracker.
 */
public class AnalyticsApplication extends TarotApplication {

    com.google.android.gms.analytics.Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker; every later call
     * returns the cached instance.
     */
    synchronized com.google.android.gms.analytics.Tracker getTracker() {
        if (tracker == null) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);

            analytics.getLogger().setLogLevel(0);

            tracker = analytics.newTracker(XmlResources.app_tracker);
            tracker.enableAdvertisingIdCollection(true);

        }
        return tracker;
    }
}
