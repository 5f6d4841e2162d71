// Stand-in for the Facebook SDK's Open Graph object (com.facebook.share.model.ShareOpenGraphObject),
// made by share.model.l: named strings and photos.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphObject {

    final Map<String, Object> properties;

    ShareOpenGraphObject(Map<String, Object> properties) {
        this.properties = new HashMap<String, Object>(properties);
    }
}
