// Stand-in for Google Analytics' screen view hit builder (obfuscated com.google.android.gms.a.i).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, String> fields = new HashMap<String, String>();

    public i() {
        fields.put("&t", "screenview");
    }

    /** Sets a custom dimension. */
    public i a(int index, String value) {
        fields.put("&cd" + index, value);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
