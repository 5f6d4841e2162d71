/*
 * Declares callbacks for reporting screen views and categorized events, with optional labels.
 */
package com.zalverel.tarotdb;

import android.app.Activity;

public interface Tracker
{
    void trackScreen(Activity activity, String name);

    void trackEvent(String category, String action);
    void trackEventWithLabel(String category, String action, String label);
}
