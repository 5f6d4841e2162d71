// Stand-in for the Facebook SDK's Open Graph action (com.facebook.share.model.ShareOpenGraphAction),
// made by its Builder: an action type and the objects it acts on.
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphAction {

    final String actionType;
    final Map<String, ShareOpenGraphObject> objects;

    ShareOpenGraphAction(String actionType, Map<String, ShareOpenGraphObject> objects) {
        this.actionType = actionType;
        this.objects = new HashMap<String, ShareOpenGraphObject>(objects);
    }

    /** The SDK's Open Graph action builder (ShareOpenGraphAction.Builder). */
    public static class Builder {

        private String actionType;
        private final Map<String, ShareOpenGraphObject> objects = new HashMap<String, ShareOpenGraphObject>();

        public Builder() {
        }

        /** Sets the action type. */
        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        /** Puts an object the action acts on. */
        public Builder putObject(String key, ShareOpenGraphObject object) {
            objects.put(key, object);
            return this;
        }

        /** Builds the action. */
        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(actionType, objects);
        }
    }
}
