/*
 * Sends app analytics events to Firebase Analytics and keeps a running purchase total in shared
 * preferences through SpUtil. Most report methods build a Bundle with a "frequency" of "1" and log
 * one event. The purchase_Nrd methods read the total that recordPurchaseAmount writes, so their
 * value depends on earlier calls to it. The auth field is set only by initFirebase, so that must
 * run before auth is read. The analytics field is shared and is reassigned from the given context
 * on each report call.
 */
package com.branefen.core.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;

public class FirebaseTracker {

    private static FirebaseTracker instance;

    /**
     * Preference key holding the cumulative purchase total as a decimal string; the three keys
     * below hold "1" once the matching 0.99, 3.98 or 7.96 milestone has been reported.
     */
    private String amountKey = "totalPurchaseAmountSharedName";
    private String flag099Key = "totalPurchaseAmountSharedName099";
    private String flag398Key = "totalPurchaseAmountSharedName398";
    private String flag796Key = "totalPurchaseAmountSharedName796";

    /**
     * Checks for null again inside the class lock before creating the single instance, so a thread
     * that waited on the lock does not build a second one.
     */
    public static FirebaseTracker getInstance(){
        if(instance == null){
            synchronized (FirebaseTracker.class) {
                if(instance == null){
                    instance = new FirebaseTracker();
                }
            }

        }
        return instance;
    }

    private FirebaseAnalytics analytics;
    /**
     * Null until initFirebase succeeds; GoogleLoginControl.signOut reads it directly.
     */
    public FirebaseAuth auth;


    public void reportRegistration(Context context,String loginMethod){
        Logger.verbose("purchase: loginMethod--- > "+loginMethod);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // The login method is sent under the key "sign_upMethod" with the complete_registration
        // event.
        bundle.putString("sign_upMethod",loginMethod);
        analytics.logEvent("complete_registration",bundle);
    }

    /**
     * 留存事件   day2 day3 day7
     * @param context
     */
    public void reportDayRetention(Context context,String loginDay){
        try {
            Logger.verbose("dayRetention: loginDay--- > "+loginDay);
            analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("frequency","1");
            // The event name is the loginDay string itself, so callers such as reportRetentionDay
            // supply names like day2_retention; any failure is caught and only printed.
            analytics.logEvent(loginDay,bundle);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    /**
     * 获取firebase的token
     * @param sdktoken
     */
    public void fetchFirebaseToken(final Context context,final String sdktoken){
        // The SDK token is masked in the log, which shows only whether it is empty.
        Logger.verbose("getFirebaseToken:sdktoken   --- > "+(TextUtils.isEmpty(sdktoken) ? "empty" : "***"));
        try {
            GoogleApiAvailability googleApiAvailability = new GoogleApiAvailability();
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException, the catch below swallows it, and no token is fetched.
            googleApiAvailability.makeGooglePlayServicesAvailable((Activity) context);

            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            // The instance-id fetch completes asynchronously; on success the Firebase token is
            // sent to the server together with sdktoken, and on failure nothing is sent or logged.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    String token = task.getResult().getToken();
                    AccountApi.pushFirebaseToken(sdktoken,token);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Adds value to the stored total and reports purchase_ltv at most once per milestone of 0.99,
     * 3.98 and 7.96.
     */
    public void recordPurchaseAmount(Context context,String value,String orderId) {

        try {
            String amount = (String) SpUtil.get(context,amountKey, "0");
            Double savedAmount = Double.valueOf(amount);
            Double curAmount = Double.valueOf(value);
            // With no stored total, a first purchase of 3.98 or more sets every flag it passes and
            // reports its own amount at once. For example, a first 4.99 sets the 3.98 and 0.99
            // flags, stores 4.99 and reports 4.99. A first 0.99 falls through to the general path
            // below.
            if (savedAmount == 0) {
                if (curAmount >= 7.96) {
                    SpUtil.put(context, flag796Key, "1");
                    SpUtil.put(context, flag398Key, "1");
                    SpUtil.put(context, flag099Key, "1");
                    SpUtil.put(context,amountKey, "" + curAmount);
                    reportTotalPurchase(context,curAmount);
                    return;
                }
                if (curAmount >= 3.98) {

                    SpUtil.put(context, flag398Key, "1");
                    SpUtil.put(context, flag099Key, "1");
                    SpUtil.put(context,amountKey, "" + curAmount);
                    reportTotalPurchase(context,curAmount);
                    return;
                }
            }
            Double totalAmount = savedAmount + curAmount;
            // The new total is stored before any milestone check, so it keeps growing even when no
            // event fires. Continuing from 4.99, a second 4.99 gives 9.98, passes 7.96 with its
            // flag unset, sets it and reports 9.98. A third gives 14.97 and returns at the flag
            // check without reporting.
            SpUtil.put(context,amountKey, "" + totalAmount);

            Logger.verbose("total_purchase curAmount:" + value + "saveDoubleAmount:" + savedAmount + " finalAccount:" + totalAmount);
            // Checks run from the highest milestone down and each of the first two branches
            // returns, so one call reports at most one event, and a total of 7.96 or more never
            // reaches a lower milestone even if that flag is unset.
            if (totalAmount >= 7.96) {
                String flag796 = (String) SpUtil.get(context, flag796Key, "0");
                if ("1".equals(flag796)) {
                    Logger.verbose("total_purchase return 7.96");
                    return;
                }
                SpUtil.put(context, flag796Key, "1");
                reportTotalPurchase(context,totalAmount);
                return;
            }

            if (totalAmount >= 3.98) {
                String flag398 = (String) SpUtil.get(context, flag398Key, "0");

                if ("1".equals(flag398)) {
                    Logger.verbose("total_purchase return 3.98");
                    return;
                }
                SpUtil.put(context, flag398Key, "1");
                reportTotalPurchase(context,totalAmount);
                return;
            }

            if (totalAmount >= 0.99) {
                String flag099 = (String) SpUtil.get(context, flag099Key, "0");

                if ("1".equals(flag099)) {
                    Logger.verbose("total_purchase return 0.99");
                    return;
                }
                SpUtil.put(context, flag099Key, "1");
                reportTotalPurchase(context,totalAmount);
            }

        } catch (Throwable e) {
            Logger.verbose("total_purchase e："+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Days other than 2, 3 and 7 log nothing.
     */
    public void reportRetentionDay(Context context,int day){
        if(2 == day ){
            reportDayRetention(context,"day2_retention");
        }else if(3 == day){
            reportDayRetention(context,"day3_retention");
        }else if(7 == day){
            reportDayRetention(context,"day7_retention");
        }
    }

    /**
     * Sends the stored cumulative total rather than amount as the event value; amount is parsed
     * only when the stored string is empty. Nothing here catches a NumberFormatException from a
     * non-numeric value.
     */
    public void reportPurchase6rd(Context context, String amount, String orderid){
        Logger.verbose("pay_6rd: amount--- > "+amount);

        String totalValue = (String) SpUtil.get(context,amountKey, "0");
        Double value;
        if(TextUtils.isEmpty(totalValue)){
            value = Double.valueOf(amount);
        }else{
            value = Double.valueOf(totalValue);
        }
        Logger.verbose("pay_6rd: amount--- > "+amount+" order_id="+orderid);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency","1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        analytics.logEvent("purchase_6rd",bundle);
    }

    /**
     * A failure is printed and leaves auth null.
     */
    public void initFirebase(Context context){
        try{
            FirebaseApp.initializeApp(context);
            auth = FirebaseAuth.getInstance();
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Same value rule as reportPurchase6rd, logged as purchase_3rd.
     */
    public void reportPurchase3rd(Context context, String amount, String orderid){
        Logger.verbose("pay_3rd: amount--- > "+amount);
        String totalValue = (String) SpUtil.get(context,amountKey, "0");
        Double value;
        if(TextUtils.isEmpty(totalValue)){
            value = Double.valueOf(amount);
        }else{
            value = Double.valueOf(totalValue);
        }

        Logger.verbose("pay_3rd: amount--- > "+amount+" order_id="+orderid);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        analytics.logEvent("purchase_3rd", bundle);
    }

    /**
     * Unlike the other purchase events, the caller chooses the currency; a non-numeric value
     * throws out of this method uncaught.
     */
    public void reportCompletePurchase(Context context,String value,String currency,int paymethod){
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,Double.valueOf(value));
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,currency);
        bundle.putString("frequency","1");
        analytics.logEvent("complete_purchase",bundle);
    }


    /**
     * Matching is by exact string. "4.99" logs both purchase_ex099 and purchase_499, "0.99" logs
     * only purchase_099, and an unlisted amount such as "1.99" logs only purchase_ex099.
     */
    public void reportPurchaseByAmount(Context context,String amount,String orderid){
        Logger.verbose("payfirebase amount--- > "+amount+" order_id="+orderid);
        if(!"0.99".equals(amount)){
            //amount不为0.99的事件上报
            reportPaymentEvent(context,amount,orderid,"purchase_ex099");
        }
        if("0.99".equals(amount)){
            //0.99
            reportPaymentEvent(context,amount,orderid,"purchase_099");
        }else if("4.99".equals(amount)){
            //4.99
            reportPaymentEvent(context,amount,orderid,"purchase_499");
        }else if("9.99".equals(amount)){
            //9.99
            reportPaymentEvent(context,amount,orderid,"purchase_999");
        }else if("29.99".equals(amount)){
            //29.99
            reportPaymentEvent(context,amount,orderid,"purchase_2999");
        }else if("49.99".equals(amount)){
            //49.99
            reportPaymentEvent(context,amount,orderid,"purchase_4999");
        }else if("99.99".equals(amount)){
            //99.99
            reportPaymentEvent(context,amount,orderid,"purchase_9999");
        }


    }

    /**
     * The frequency argument is only logged; the bundle always carries "1".
     */
    public void reportInitiatePayment(Context context,int frequency){
        Logger.verbose("purchase: frequency--- > "+frequency);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency","1");
        analytics.logEvent("initiate_payment",bundle);
    }

    /**
     * Same value rule as reportPurchase6rd, logged as purchase_10rd.
     */
    public void reportPurchase10rd(Context context, String amount, String orderid){
        Logger.verbose("pay_10rd: amount--- > "+amount);
        String totalValue = (String) SpUtil.get(context,amountKey, "0");
        Double value;
        if(TextUtils.isEmpty(totalValue)){
            value = Double.valueOf(amount);
        }else{
            value = Double.valueOf(totalValue);
        }
        Logger.verbose("pay_10rd: amount--- > "+amount+" order_id="+orderid);
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency","1");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        analytics.logEvent("purchase_10rd", bundle);
    }

    /**
     * Shared sender for the per-amount events that also adds order_id; a non-numeric amount is
     * caught and logged as an error instead of thrown.
     */
    public void reportPaymentEvent(Context context,String amount,String orderid,String eventName){
        try {
            Logger.verbose("pay_report: amount--- > " + amount + " order_id=" + orderid+" eventName="+eventName);
            analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("frequency", "1");
            bundle.putString("order_id", orderid);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            analytics.logEvent(eventName, bundle);
        }catch (Throwable e){
            Logger.error("pay_report: amount--- > " + amount + " order_id=" + orderid+" eventName="+eventName);
            e.printStackTrace();
        }
    }

    /**
     * Logs the total passed in by recordPurchaseAmount as purchase_ltv in USD; failures are caught
     * and logged.
     */
    public void reportTotalPurchase(Context context,Double value){
        try {
            Logger.verbose("reprotTotalPurchase: " + value);
            analytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("frequency", "1");
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
            analytics.logEvent("purchase_ltv", bundle);
        }catch (Throwable e){
            Logger.error("reprotTotalPurchase: " + value+"e:"+e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Logs any event name with only the frequency parameter; errors are not caught here.
     */
    public void reportEvent(Context context,String eventname){
        analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency","1");
        analytics.logEvent(eventname,bundle);
    }

}
