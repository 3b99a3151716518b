/*
 * Guards the payment entry point with one in-progress flag. payInApp sets finished to false and
 * passes the order to GoogleBillingHelper.queryInventory, and the helper calls resetPayState on
 * each outcome to set it back. The platform order id of the last request stays in orderId so a
 * failed purchase can remove that order.
 */
package com.branefen.core.billing;

import android.app.Activity;

import com.pribeza.jikguvadiwwk.cjahdOrderSyn.OrderBaseInfo;
import com.sdk.login.util.ConfigKeys;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

public class PaymentController {

    private static PaymentController instance = null;
    /**
     * Saved by initGoogle and later used by queryInApp.
     */
    private Activity activity;
    public String orderId = "";

    public static PaymentController getInstance() {
        if (instance == null) {
            instance = new PaymentController();
        }
        return instance;
    }

    /**
     * True when no payment is in flight.
     */
    public boolean finished = true;

    private String pendingInfo = "";

    public void initGoogle(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            return;
        }
        Logger.verbose("*initGoogle *");
        GoogleBillingHelper.getInstance().initBilling(activity);
    }


    public void queryInApp() {
        GoogleBillingHelper.getInstance().queryInAppPurchases(activity);
    }

    public void payInApp(Activity activity, OrderBaseInfo orderBaseInfo) {
        // A call made while another is in flight only resets the flag and returns, so the call
        // after it goes through.
        if (!finished) {
            Logger.verbose("PayInApp isFinish false");
            resetPayState();
            return;
        }
        finished = false;

        if (orderBaseInfo == null) {
            Logger.verbose("PayInApp payParmas null");
            resetPayState();
            return;
        }
        orderId = orderBaseInfo.getPlatformOrder();
        // When billing is not ready, this starts initialization and abandons the attempt; payment
        // must be requested again once connected.
        if (!GoogleBillingHelper.isReady() || activity == null) {
            Logger.verbose("buyInApp googleBillingUtil || mActivity  null");

            initGoogle(activity);
            resetPayState();
        } else {
            GoogleBillingHelper.getInstance().queryInventory(activity, orderBaseInfo);
        }
    }

    public void resetPayState() {
        finished = true;
        ConfigKeys.pendingState = 2;
    }
}
