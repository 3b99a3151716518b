// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in account's id, email, id token
// and names.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String idToken, String displayName) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The first word of the display name. */
    public String getGivenName() {
        // Google sign-in keeps the given name as a profile field of its own, while this stub
        // splits the display name instead.
        return displayName == null ? null : displayName.split(" ")[0];
    }
}
