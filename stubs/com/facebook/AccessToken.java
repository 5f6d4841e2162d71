// Stand-in for the Facebook SDK's access token (com.facebook.AccessToken). Facebook sign-in is a
// service that is not rebuilt: nobody is ever signed in, so the current token is always null.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class AccessToken {

    private static AccessToken current = null;
    // Trackers (AccessTokenTracker) that are told when the current token changes.
    static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

    private AccessToken() {
    }

    /** The token of the signed-in user, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Signs this token out: when it is the current one, there is no current token any more. */
    public void d() {
        if (current == this) {
            setCurrent(null);
        }
    }

    static void setCurrent(AccessToken token) {
        AccessToken old = current;
        current = token;
        List<AccessTokenTracker> toTell;
        synchronized (trackers) {
            toTell = new ArrayList<AccessTokenTracker>(trackers);
        }
        for (AccessTokenTracker tracker : toTell) {
            tracker.onCurrentAccessTokenChanged(old, token);
        }
    }
}
