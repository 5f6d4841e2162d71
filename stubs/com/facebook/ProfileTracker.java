// Stand-in for the Facebook SDK's profile tracker (com.facebook.ProfileTracker), see bd. With
// nobody signed in the current profile never changes, so onCurrentProfileChanged is never called.
package com.facebook;

public abstract class ProfileTracker extends bd {

    public ProfileTracker() {
        super();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);
}
