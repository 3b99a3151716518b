// Stand-in for Firebase Cloud Messaging's MessageForwardingService: each enqueued intent is logged
// and kept in enqueuedWork for tests to read.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageForwardingService extends Service {

    public static final List<Intent> enqueuedWork = new CopyOnWriteArrayList<>();

    public static void enqueueWork(Context context, Intent intent) {
        Log.i("FirebaseMessaging", "enqueueWork " + intent);
        enqueuedWork.add(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
