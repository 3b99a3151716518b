// Stand-in for Firebase Authentication: nothing signs in here, so there is no current user until
// one is set; signOut clears it.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        // No check that FirebaseApp was initialized, where Firebase throws IllegalStateException.
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
