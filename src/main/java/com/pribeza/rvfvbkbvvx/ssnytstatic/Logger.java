/*
 * Writes SDK messages under one tag. debugEnabled starts false, so verbose and debug output appear
 * only after setDebugEnabled(true).
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.util.Log;

/**
 * SDK log: verbose and debugVerbose only while debug logging is on (PlatformLib.isOpenLog),
 * error always.
 */
public class Logger {
    private static final String TAG = "SdkLog";
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void verbose(String msg) {
        // String.valueOf prints a null message as "null".
        if (debugEnabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void debugVerbose(String msg) {
        if (debugEnabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
