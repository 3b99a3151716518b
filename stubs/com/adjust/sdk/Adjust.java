// Stand-in for the Adjust SDK: keeps the config it was started with (config) and each tracked event
// (trackedEvents) for tests to read, and logs them; the device id (adid) is made once at start.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {

    private static final String TAG = "Adjust";

    public static volatile AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    private static volatile String adid;

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        Log.i(TAG, "onCreate app token " + adjustConfig.appToken + " environment " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
        trackedEvents.add(event);
    }

    /**
     * Only logs here, and so does onPause; the real ones track the session start and end.
     */
    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    /** Null until onCreate has run. */
    public static String getAdid() {
        return adid;
    }
}
