/*
 * Obtains the advertising id and caches it in a static field and, through SpUtil, under
 * ConfigKeys.gaidKey. loadGaid returns the in-memory value first, then the persisted one.
 * Otherwise it starts a single worker thread that binds to the identifier service, reads the id
 * over a Binder transaction and stores it. AdServiceConnection hands the binder from the binding
 * callback to that waiting worker through a one-slot blocking queue. AdvertisingIdProxy writes and
 * reads the parcels for the remote calls.
 */
package com.branefen.core.thirdparty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.util.ConfigKeys;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {

    /**
     * An empty string means the id is not yet known, and loadGaid treats it as a miss.
     */
    private static String gaid = "";

    public static String getGaid() {
        return gaid;
    }

    /**
     * Returns the value just stored.
     */
    public static String setGaid(String gaid) {
        AdvertisingIdHelper.gaid = gaid;
        return AdvertisingIdHelper.gaid;
    }

    public static String loadGaid() {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        // Falls back to the persisted copy, so a restart can reuse the id without a new service
        // query.
        gaid = (String) SpUtil.get(FacebookSdk.getApplicationContext(), ConfigKeys.gaidKey, "");
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }

        // Fetch the id in the background; the cached value is used on later calls
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    setGaid(AdvertisingIdHelper.getAdvertisingId(FacebookSdk.getApplicationContext()));
                    SpUtil.put(FacebookSdk.getApplicationContext(), ConfigKeys.gaidKey, getGaid());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the queued task finish and then ends the thread, so each miss uses its own
        // short-lived thread.
        executorService.shutdown();

        // The method returns without waiting for the worker, so on a first miss the result is
        // normally "" unless the worker has already set gaid; a null read from storage is also
        // turned into "".
        if(TextUtils.isEmpty(gaid)){
            gaid = "";
        }

        return gaid;
    }

    public static String getAdvertisingId(Context context) throws Exception {
        return queryAdvertisingId(context);
    }

    private static String queryAdvertisingId(Context context) throws Exception {

        // On the main looper it returns a fixed message string instead of querying. takeBinder
        // below blocks until onServiceConnected delivers the binder, and that callback is
        // delivered on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "Cannot call in the main thread, You must call in the other thread";
        }

        try {
            // getPackageInfo throws when com.android.vending is not installed, and the catch turns
            // that into an empty result.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            AdServiceConnection connection = new AdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // If bindService returns false, control falls through to return "". The finally
            // unbinds whether getId succeeds or throws.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.takeBinder());
                    return proxy.getId();
                } finally {
                    context.unbindService(connection);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";

    }

    public static final class AdServiceConnection implements ServiceConnection {

        /**
         * Set by the first takeBinder call, so the binder can be taken only once per connection.
         */
        public boolean connected = false;
        /**
         * Capacity one: onServiceConnected puts the single binder here, and take blocks the worker
         * until it arrives.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        private AdServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder takeBinder() throws InterruptedException {
            // A second call throws IllegalStateException, since the queue only ever receives one
            // binder.
            if (this.connected)
                throw new IllegalStateException();
            this.connected = true;
            return this.binderQueue.take();
        }
    }

    public static final class AdvertisingIdProxy implements IInterface {

        private IBinder binder;

        public AdvertisingIdProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Writes the interface token and performs the transaction. readException rethrows any
         * exception sent back by the remote side before the id string is read. Both parcels are
         * recycled in finally even when the call throws.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(0x01, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        /**
         * Follows the same parcel pattern as getId, sending the flag as 1 or 0 and treating any
         * nonzero int in the reply as true.
         */
        public boolean setAdTrackingLimited(boolean limited) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean success;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(limited ? 1 : 0);
                binder.transact(0x02, data, reply, 0);
                reply.readException();
                success = (reply.readInt() != 0);
            } finally {
                reply.recycle();
                data.recycle();
            }
            return success;
        }
    }
}
