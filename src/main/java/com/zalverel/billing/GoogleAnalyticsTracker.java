/*
 * Implements the app's Tracker interface by sending screen views and events to the Google
 * Analytics tracker held by AnalyticsApplication. Every hit can carry one custom dimension, fixed
 * at construction. An index of zero, the default from the no-argument constructor, means no
 * dimension is sent.
 */
package com.zalverel.billing;

import android.app.Activity;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.Tracker;

public class GoogleAnalyticsTracker implements Tracker {

    int dimensionIndex = 0;
    String dimensionValue;

    /**
     * @param dimensionIndex The custom dimension index
     * @param dimensionValue The value associated with the dimension
     */
    public GoogleAnalyticsTracker(int dimensionIndex, String dimensionValue) {
        this.dimensionIndex = dimensionIndex;
        this.dimensionValue = dimensionValue;
    }

    public GoogleAnalyticsTracker() {
    }

    /**
     * Requires the activity's application to be an AnalyticsApplication; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void trackScreen(Activity activity, String screenName) {
        // Get tracker.
        com.google.android.gms.analytics.Tracker t = ((AnalyticsApplication) activity.getApplication()).getTracker();

        // Set screen name.
        t.setScreenName(screenName);

        t.enableAdvertisingIdCollection(true);
        // Example: a tracker built with index 3 and value "pro" adds dimension 3 = "pro" to this
        // hit, while the default index 0 fails the check below and adds none.
        com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder hit = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();

        // Attach the custom dimension when one was given
        if (dimensionIndex > 0) {
            hit.setCustomDimension(dimensionIndex, dimensionValue);
        }
        t.send(hit.build());
    }

    @Override
    public void trackEvent(String category, String action) {
        // Delegates with a null label, which the builder then leaves unset.
        trackEventWithLabel(category, action, null);
    }

    @Override
    public void trackEventWithLabel(String category, String action, String label) {
        // Uses the global TarotDatabase.appContext rather than an activity, so that context must
        // be the AnalyticsApplication instance.
        com.google.android.gms.analytics.Tracker t = ((AnalyticsApplication) TarotDatabase.appContext).getTracker();
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action);
        if (label != null) {
            builder = builder.setLabel(label);
        }

        // Attach the custom dimension when one was given
        if (dimensionIndex > 0) {
            builder.setCustomDimension(dimensionIndex, dimensionValue);
        }

        t.send(builder.build());
    }
}
