// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the auto-init setting.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Kept only in memory, while Firebase stores this setting across restarts.
        autoInitEnabled = enabled;
    }
}
