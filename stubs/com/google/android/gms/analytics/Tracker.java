// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics.Tracker). The analytics
// service is not rebuilt: the tracker takes hits, keeps them in memory and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    // Hits taken and never sent; the oldest are dropped past this many.
    private static final int MAX_HITS = 100;

    private final int configResId;
    private String screenName;
    private boolean advertisingIdCollection;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    /** Sets the screen name for the hits that follow. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Turns collection of the advertising id on or off. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Takes a hit; it is not sent anywhere. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> taken = new HashMap<String, String>(hit);
        if (screenName != null) {
            taken.put("&cd", screenName);
        }
        hits.add(taken);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }
}
