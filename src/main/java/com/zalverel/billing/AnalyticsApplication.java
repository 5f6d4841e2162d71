package com.zalverel.billing;

import android.content.Context;

import com.zalverel.tarotcore.TarotApplication;

/**
 * Application class that holds the analytics tracker.
 */
public class AnalyticsApplication extends TarotApplication {

    com.google.android.gms.a.p tracker;

    synchronized com.google.android.gms.a.p getTracker() {
        if (tracker == null) {
            com.google.android.gms.a.e analytics = com.google.android.gms.a.e.a((Context) this);

            analytics.d().a(0);

            tracker = analytics.a(XmlResources.app_tracker);
            tracker.c(true);

        }
        return tracker;
    }
}
