// Stand-in for the Facebook SDK's FacebookSdk: holds the application context, set at app start by
// com.facebook.internal.FacebookInitProvider as the real SDK does.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * Gives null before sdkInitialize has run, where the real one throws.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
