// Stand-in for the Facebook SDK's Open Graph object (com.facebook.share.model.ShareOpenGraphObject),
// made by its Builder: named strings and photos.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphObject {

    final Map<String, Object> properties;

    ShareOpenGraphObject(Map<String, Object> properties) {
        this.properties = new HashMap<String, Object>(properties);
    }

    /** The SDK's Open Graph object builder (ShareOpenGraphObject.Builder). */
    public static class Builder {

        private final Map<String, Object> properties = new HashMap<String, Object>();

        public Builder() {
        }

        /** Puts a string. */
        public Builder putString(String key, String value) {
            properties.put(key, value);
            return this;
        }

        /** Puts a photo. */
        public Builder putPhoto(String key, SharePhoto photo) {
            properties.put(key, photo);
            return this;
        }

        /** Builds the object. */
        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(properties);
        }
    }
}
