/*
 * Holds integer resource ids for XML resources; app_tracker configures the analytics tracker
 * created in AnalyticsApplication.
 */
package com.zalverel.billing;

public final class XmlResources {

    public static final int app_tracker;

    public static final int cardofthedaypreferences = 0x7f050002;

    public static final int free_cardofthedaypreferences = 0x7f050003;

    public static final int free_preferences = 0x7f050004;

    public static final int preferences = 0x7f050005;

    public static final int widget = 0x7f050007;

    static {
        app_tracker = 0x7f050000;
    }
}
