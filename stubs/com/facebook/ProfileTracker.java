// Stand-in for the Facebook SDK's profile tracker (com.facebook.ProfileTracker). With
// nobody signed in the current profile never changes, so onCurrentProfileChanged is never called.
package com.facebook;

public abstract class ProfileTracker {

    boolean tracking;

    public ProfileTracker() {
        tracking = true;
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

    /** Stops tracking. */
    public void stopTracking() {
        tracking = false;
    }
}
