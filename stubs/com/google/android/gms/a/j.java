// Stand-in for Google Analytics' event hit builder (obfuscated com.google.android.gms.a.j).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class j {

    private final Map<String, String> fields = new HashMap<String, String>();

    public j() {
        fields.put("&t", "event");
    }

    /** Sets the category. */
    public j a(String category) {
        fields.put("&ec", category);
        return this;
    }

    /** Sets the action. */
    public j b(String action) {
        fields.put("&ea", action);
        return this;
    }

    /** Sets the label. */
    public j c(String label) {
        fields.put("&el", label);
        return this;
    }

    /** Sets a custom dimension. */
    public j a(int index, String value) {
        fields.put("&cd" + index, value);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
