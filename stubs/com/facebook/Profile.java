// Stand-in for the Facebook SDK's user profile (com.facebook.Profile). Facebook sign-in is not
// rebuilt: nobody is signed in, so there is never a current profile.
package com.facebook;

public final class Profile {

    private static Profile current = null;

    private final String id;
    private final String firstName;

    private Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    /** The profile of the signed-in user, or null when nobody is signed in. */
    public static Profile getCurrentProfile() {
        return current;
    }

    /** The user's id. */
    public String getId() {
        return id;
    }

    /** The user's first name. */
    public String getFirstName() {
        return firstName;
    }
}
