// Stand-in for Google Play services' GoogleApiAvailability: the services are always available.
package com.google.android.gms.common;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class GoogleApiAvailability {

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return new Task<>(null, null);
    }
}
