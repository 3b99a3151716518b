// Stand-in for Firebase Instance ID: the messaging token, generated once per app run.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /**
     * Lost when the process ends, while Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(() -> token, null);
    }
}
