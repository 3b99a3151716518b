/*
 * Wraps the Adjust SDK behind a lazily created singleton. init picks the Adjust environment from
 * GameInfo, creates the SDK through Adjust.onCreate with the app token, and registers activity
 * lifecycle callbacks on the application. trackEvent and trackRevenue build AdjustEvent objects
 * from event tokens and send them through the same static Adjust API.
 */
package com.branefen.core.thirdparty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.branefen.core.entity.GameInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

public class AdjustTracker {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AdjustTracker instance;

    public static AdjustTracker getInstance() {
        if (instance == null) {
            synchronized (AdjustTracker.class) {
                if (instance == null) {
                    instance = new AdjustTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Adjust device id
     */
    public String getAdid() {
        return ResourceUtil.toSafeString(Adjust.getAdid());
    }

    public void init(Application application) {

        String environment;

        // "0" selects production and "1" selects sandbox; any other value also falls back to
        // production.
        if (GameInfo.getEnvironment().equals("0")) {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        } else if (GameInfo.getEnvironment().equals("1")) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }

        Log.e("OjjlgAdjustControl", "qecrnInit environment=" + environment + " adjusttoken=" + GameInfo.getAdjustToken());

        AdjustConfig config = new AdjustConfig(application, GameInfo.getAdjustToken(), environment);
        Adjust.onCreate(config);

        // Registered on the Application rather than on one activity, so the resume and pause of
        // every activity in the app reach Adjust.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

    }

    public void trackRevenue(String money, String currency, String eventToken, String orderId) {

        Logger.verbose("money  --->  " + money + " adjustoken=" + eventToken + " orderId=" + orderId);
        // Double.valueOf parses money, so "4.99" becomes 4.99; a non-numeric string throws
        // NumberFormatException out of this method before any event is sent.
        Logger.verbose("Double  money  --->  " + Double.valueOf(money));
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.setRevenue(Double.valueOf(money), currency);
        // The order id travels with the event as the callback parameter "order_sn".
        adjustEvent.addCallbackParameter("order_sn", orderId);
        Adjust.trackEvent(adjustEvent);

    }

    public void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Private, so only AdjustTracker creates these, as init does.
         */
        private AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.e("AdjustLifecycleCallback", "onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.e("AdjustLifecycleCallback", "onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.e("AdjustLifecycleCallback", "onActivityResumed");
            // Only resume and pause are forwarded to Adjust; the other callbacks just log.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.e("AdjustLifecycleCallback", "onActivityPaused");
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.e("AdjustLifecycleCallback", "onActivityStopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.e("AdjustLifecycleCallback", "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.e("AdjustLifecycleCallback", "onActivityDestroyed");
        }
    }
}
