// Stand-in for the Facebook SDK's profile tracker under its obfuscated name (com.facebook.bd);
// ProfileTracker is the same tracker under its plain name and extends it. With nobody signed in the
// profile never changes, so a tracker is never called.
package com.facebook;

public abstract class bd {

    boolean tracking;

    public bd() {
        tracking = true;
    }

    /** Stops tracking. */
    public void b() {
        tracking = false;
    }
}
