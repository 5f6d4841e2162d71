// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics.HitBuilders): the
// screen view hit builder and the event hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> fields = new HashMap<String, String>();

        public ScreenViewBuilder() {
            fields.put("&t", "screenview");
        }

        /** Sets a custom dimension. */
        public ScreenViewBuilder setCustomDimension(int index, String value) {
            fields.put("&cd" + index, value);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    public static class EventBuilder {

        private final Map<String, String> fields = new HashMap<String, String>();

        public EventBuilder() {
            fields.put("&t", "event");
        }

        /** Sets the category. */
        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        /** Sets the action. */
        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        /** Sets the label. */
        public EventBuilder setLabel(String label) {
            fields.put("&el", label);
            return this;
        }

        /** Sets a custom dimension. */
        public EventBuilder setCustomDimension(int index, String value) {
            fields.put("&cd" + index, value);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }
}
