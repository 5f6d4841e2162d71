// Stand-in for the Facebook SDK's Open Graph action (com.facebook.share.model.ShareOpenGraphAction),
// made by share.model.h: an action type and the objects it acts on.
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
}
