/*
 * Names five entries with fixed int constants that are inlined wherever they are used; 2131034118
 * is skipped between preferences and widget.
 */
package com.zalverel.tarotcore;

public final class XmlResources {
    public static final int cardofthedaypreferences = 2131034114;
    public static final int free_cardofthedaypreferences = 2131034115;
    public static final int free_preferences = 2131034116;
    public static final int preferences = 2131034117;
    public static final int widget = 2131034119;
}
