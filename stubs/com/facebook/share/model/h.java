// Stand-in for the Facebook SDK's Open Graph action builder (obfuscated com.facebook.share.model.h).
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public class h {

    private String actionType;
    private final Map<String, ShareOpenGraphObject> objects = new HashMap<String, ShareOpenGraphObject>();

    public h() {
    }

    /** Sets the action type. */
    public h a(String actionType) {
        this.actionType = actionType;
        return this;
    }

    /** Puts an object the action acts on. */
    public h a(String key, ShareOpenGraphObject object) {
        objects.put(key, object);
        return this;
    }

    /** Builds the action. */
    public ShareOpenGraphAction a() {
        return new ShareOpenGraphAction(actionType, objects);
    }
}
