// Stand-in for the Facebook SDK's Open Graph object builder (obfuscated com.facebook.share.model.l).
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public class l {

    private final Map<String, Object> properties = new HashMap<String, Object>();

    public l() {
    }

    /** Puts a string. */
    public l a(String key, String value) {
        properties.put(key, value);
        return this;
    }

    /** Puts a photo. */
    public l a(String key, SharePhoto photo) {
        properties.put(key, photo);
        return this;
    }

    /** Builds the object. */
    public ShareOpenGraphObject a() {
        return new ShareOpenGraphObject(properties);
    }
}
