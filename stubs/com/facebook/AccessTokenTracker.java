// Stand-in for the Facebook SDK's access token tracker (com.facebook.AccessTokenTracker). It hears
// of every change of the current token from the moment it is made until stopTracking(); with nobody
// signed in, no change ever happens.
package com.facebook;

public abstract class AccessTokenTracker {

    /**
     * Unlike the SDK, this needs no prior sdkInitialize call.
     */
    public AccessTokenTracker() {
        synchronized (AccessToken.trackers) {
            AccessToken.trackers.add(this);
        }
    }

    /** Called when the current token changes. */
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

    /** Stops tracking. */
    public void stopTracking() {
        synchronized (AccessToken.trackers) {
            AccessToken.trackers.remove(this);
        }
    }
}
