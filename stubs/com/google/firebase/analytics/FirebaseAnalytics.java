// Stand-in for Firebase Analytics: each logged event is logged and kept in loggedEvents (name,
// params) for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    public static final List<Pair<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any name is kept here, while Firebase Analytics checks event names and parameters and drops
     * invalid ones.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: " + name + ", " + params);
        loggedEvents.add(new Pair<>(name, params));
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }
}
