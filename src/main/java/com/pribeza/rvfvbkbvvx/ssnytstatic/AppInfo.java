/*
 * Reads the app's own package name and manifest version name through the Context, and logs a
 * failed version lookup and returns an empty string for it.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.content.Context;

/**
 * The app's own package facts.
 */
public class AppInfo {

    /** versionName from the manifest; "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.error("getVersionName " + e);
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
