// Stand-in for the Facebook SDK's access token tracker (obfuscated com.facebook.k). It hears of
// every change of the current token from the moment it is made until b() stops it; with nobody
// signed in, no change ever happens.
package com.facebook;

public abstract class k {

    public k() {
        synchronized (AccessToken.trackers) {
            AccessToken.trackers.add(this);
        }
    }

    /** Called when the current token changes. */
    protected abstract void a(AccessToken oldToken, AccessToken newToken);

    /** Stops tracking. */
    public void b() {
        synchronized (AccessToken.trackers) {
            AccessToken.trackers.remove(this);
        }
    }
}
