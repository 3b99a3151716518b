// Stand-in for the Facebook SDK's Profile: the current user's name, when the login result gave one.
package com.facebook;

public final class Profile {

    private static Profile current;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
