/*
 * Singleton adapter that turns the game's PlatformLib calls into calls on login, account, payment,
 * analytics and dialog helpers. init stores the game's callback and sets up AppManager, the HTTP
 * base URL, Adjust, Firebase, platform account state, Facebook login and Google billing;
 * getCallback returns null until init has run. Account and payment entry points read AppManager's
 * device-bound flag before acting. onActivityResult picks a login handler from the global
 * ConfigKeys.loginType. The lifecycle hooks and onRequestPermissionsResult only log.
 */
package com.pribeza.jikguvadiwwk.cjahdAreaPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.login.dialog.DialogManager;
import com.pribeza.jikguvadiwwk.cjahdOrderSyn.SupplementManager;
import com.branefen.core.billing.PaymentController;
import com.branefen.core.http.HttpRequestControl;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.branefen.core.thirdparty.AdjustTracker;
import com.branefen.core.thirdparty.FacebookLogin;
import com.branefen.core.thirdparty.FirebaseTracker;
import com.branefen.core.thirdparty.GoogleLoginControl;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.branefen.api.CosumerData;
import com.branefen.api.PlatformCallBack;
import com.branefen.api.PlatformLib;
import com.branefen.api.RoleInfo;
import com.branefen.api.ServiceInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ClickThrottle;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

/**
 * Game-facing implementation of PlatformLib. Most actions first require the device-bound flag
 * and otherwise show the "please login" string resource as a toast.
 */
public final class PlatformBridge extends PlatformLib {

    /**
     * Created on the first getInstance call; nothing here ever resets it, so the same object
     * serves every later call.
     */
    private static PlatformBridge instance;
    /**
     * Stays null until init. LoginManager calls it without checking.
     */
    private PlatformCallBack callback =null;
    
    /**
     * The outer null test skips locking once the instance exists; the second test under the class
     * lock stops two threads that both saw null from each building an instance.
     */
    public static PlatformBridge getInstance() {
        if (instance == null) {
            synchronized (PlatformBridge.class) {
                if (instance == null) {
                    instance = new PlatformBridge();
                }
            }
        }
        return instance;
    }


    public PlatformCallBack getCallback() {
        return callback;
    }


    @Override
    public void accountPage(Activity act) {
        Logger.verbose("accountpage ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            // The message id is resolved by resource name at runtime through
            // ResourceUtil.getIdentifier, not through a generated R constant.
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
    }

    @Override
    public void adjustSubmit(Activity act, String key) {
        Logger.verbose("AdjustSubmit " + key);
        // Not gated on the device-bound flag, so Adjust events are tracked whatever the login
        // state.
        AdjustTracker.getInstance().trackEvent(key);
    }

    @Override
    public void bindAccount(Activity act) {
        Logger.verbose("bindaccount ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        DialogManager.getInstance().showAccountBindDialog(act);
    }
    @Override
    public void checkBindAccount(Activity act) {
        Logger.verbose("checkbindaccount ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        AccountApi.checkBindAccount(act);
    }
    @Override
    public void exit(Activity act) {
        Logger.verbose("exit ");
        // The exit dialog is shown without any login check.
        DialogManager.getInstance().showExitAppDialog(act);
    }

    @Override
    public void firebaseSubmit(Activity act, String eventName) {
        Logger.verbose("firbasesubmit " + eventName);
        FirebaseTracker.getInstance().reportEvent(act,eventName);
    }

    @Override
    public int getIdByName(Context act, String defType, String idName) {
        // Plain delegation; the toast messages in this class look up their string ids through the
        // same ResourceUtil.getIdentifier helper.
        return ResourceUtil.getIdentifier(act, defType, idName);
    }
    @Override
    public String getKeyHash(Context act, String appPackageName) {
        return ResourceUtil.getKeyHash(act, appPackageName);
    }

    @Override
    public void init(Activity act, PlatformCallBack callback) {
        Logger.verbose("initstart ");
        // Storing the callback before any SDK setup means code reached from the later steps can
        // already read it through getCallback.
        this.callback = callback;
        AppManager.getInstance().setApplication(act.getApplication());
        AppManager.getInstance().checkFirstFastLogin();
        AppManager.getInstance().setCurrentActivity(act);
        // The base URL is refreshed on every init call, not only the first.
        HttpRequestControl.getInstance().updateBaseUrl();
        AdjustTracker.getInstance().init(act.getApplication());
        FirebaseTracker.getInstance().initFirebase(act);
        AccountApi.initPlatform(act);
        //facebook sdk
        FacebookLogin.getInstance().init(act);
        PaymentController.getInstance().initGoogle(act);

    }

    @Override
    public void isOpenLog(boolean openlog) {
        // Only toggles Logger's debug switch; the verbose calls throughout this class go through
        // Logger.
        Logger.setDebugEnabled(openlog);
    }

    @Override
    public void login(Activity act) {
        Logger.verbose("firrdaLogin ");
        // Unlike logout, login skips the device-bound check and hands straight to LoginManager.
        LoginManager.getInstance().login(act);
    }

    @Override
    public void logout(Activity act) {
        Logger.verbose("logout ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        // Logout is carried out as an account switch in LoginManager.
        LoginManager.getInstance().switchAccount();
    }

    @Override
    public void pay(Activity act, CosumerData gcOrder) {
        // The checks run in order and the first failure wins: with the flag unset and gcOrder
        // null, the user sees the login toast, not "order object null".
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        if (gcOrder == null) {
            ToastUtil.show(act, "order object null");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either product id stops with the
        // "productid null" toast.
        if (TextUtils.isEmpty(gcOrder.getProduct_id())) {
            ToastUtil.show(act, "productid null");
            return;
        }
        // Throttling is checked only after the order is valid, and a rapid repeat shows the
        // click-too-fast string instead of placing an order.
        if (ClickThrottle.isRapidRepeat()) {
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_click_fast_tip")));
            return;
        }
        // The order request is sent first; the Firebase initiate-payment event and the log line
        // follow only once the request call has returned.
        AccountApi.requestPhswOrder(act,gcOrder);
        FirebaseTracker.getInstance().reportInitiatePayment(act,1);
        Logger.verbose("paystart "+gcOrder.cosumerDataToString());
    }

    @Override
    public void roleLevelReport(Activity act, RoleInfo roleInfo) {
        Logger.verbose("rolelr ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        Logger.verbose("RoleLevelReport roleInfo "+roleInfo.toString());
        AccountApi.uploadRoleInfo(act,roleInfo);
    }

    @Override
    public void serverLoginReport(Activity act, ServiceInfo serviceInfo) {
        Logger.verbose("ServerLoginReport ");
        if(!AppManager.getInstance().isHasDeviceBound()){
            ToastUtil.show(act,act.getString(ResourceUtil.getIdentifier(act, "string", "slmmrvd_please_login")));
            return;
        }
        // A null serviceInfo is only logged, with no toast, and none of the sync, query or upload
        // steps below run.
        if (serviceInfo==null ) {
            Logger.verbose("ServerLoginReport serviceInfo null");
            return;
        }
        Logger.verbose("ServerLoginReport serviceInfo "+serviceInfo.toString());
        // After a server login, the supplement sync and the in-app purchase query start before the
        // server info is uploaded.
        SupplementManager.getInstance().startSync(1);
        PaymentController.getInstance().queryInApp();
        AccountApi.uploadServiceInfo(act,serviceInfo);
    }



    /**
     * Routing depends only on ConfigKeys.loginType, not on requestCode: 100 goes to Facebook, 101
     * to Google, and any other value is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.verbose("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " CTRL_TYPE=" + ConfigKeys.loginType);

        // Read once into a local, so both comparisons test the same value.
        int ctrlType = ConfigKeys.loginType;
        if (ctrlType == ConfigKeys.loginTypeFacebook) {
            // Facebook gets the full request code, result code and data; the Google handler gets
            // only the result Intent.
            FacebookLogin.getInstance().forwardActivityResult(requestCode, resultCode, data);
        } else if (ctrlType == ConfigKeys.loginTypeGoogle) {
            GoogleLoginControl.getInstance().handleSignInResult(data);
        }
    }


    @Override
    public void onDestroy(Activity act) {
        // Like the other lifecycle hooks below, this only logs and forwards nothing to the
        // helpers.
        Logger.verbose("ondestroy ");
    }

    @Override
    public void onPause(Activity act) {
        Logger.verbose("onpause ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        Logger.verbose("onRequestPermissionsResult "+requestCode);
    }

    @Override
    public void onRestart(Activity act) {
        Logger.verbose("onrestart ");
    }

    @Override
    public void onResume(Activity act) {
        Logger.verbose("onresume ");
    }

    @Override
    public void onStop(Activity act) {
        Logger.verbose("onstop ");
    }

    /**
     * Sends an implicit broadcast whose action and "msg" extra both carry the given action string.
     */
    public void sendBroadcastMessage(Activity activity, String action) {
        // Any Throwable from building or sending the broadcast is logged and printed here, so the
        // caller never sees a failure.
        try{
            Intent intent = new Intent(action);
            intent.putExtra("msg",action);
            activity.sendBroadcast(intent);
        }catch (Throwable e){
            Logger.verbose("reflashCommonUrl "+action);
            e.printStackTrace();
        }
    }
}
