// Stand-in for the Facebook SDK's user profile (com.facebook.Profile). Facebook sign-in is not
// rebuilt: nobody is signed in, so there is never a current profile.
package com.facebook;

public final class Profile {

    private static Profile current = null;

    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The profile of the signed-in user, or null when nobody is signed in. */
    public static Profile a() {
        return current;
    }

    /** The user's id. */
    public String c() {
        return id;
    }

    /** The user's name. */
    public String d() {
        return name;
    }
}
