/*
 * Drives the SDK's login flow. silentLogin clears earlier UI, then picks one of three paths: a
 * token login from the cached result, clearing the cache and showing the login dialog, or showing
 * the dialog directly. Cache state lives in SpUtil under the token, expiry, cached-result and
 * fast-password keys, and clearLoginCache resets all of them except the password. onLoginSuccess
 * and switchAccount report to the game through PlatformBridge's callback, so init must have set
 * that callback first. reportAdjustIds runs apart from these and retries on its own background
 * threads.
 */
package com.pribeza.jikguvadiwwk.cjahdAreaPlatform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.sdk.login.dialog.DialogManager;
import com.branefen.core.entity.LoginResult;
import com.sdk.core.floatview.FloatManager;
import com.branefen.core.http.ResponseParser;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.branefen.core.thirdparty.AdvertisingIdHelper;
import com.branefen.core.thirdparty.FacebookLogin;
import com.branefen.core.thirdparty.GoogleLoginControl;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.branefen.api.UserInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.DeviceInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;

/**
 * Shared entry point for login: tries a cached token login first and falls back to the SDK login
 * dialog, and clears the cached login state on account switch.
 */
public class LoginManager {

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static LoginManager instance;
    /**
     * Counts report attempts across every reportAdjustIds call for the life of the instance.
     */
    public int adjustIdTries = 0;
    /**
     * Lazily creates the one shared instance, taking the class lock only while none exists yet.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * A cached login is tried only when the stored token is non-empty and its expiry is non-zero
     * and still in the future. Otherwise the cache is cleared and the login dialog is shown. If
     * the cached result has data but no token or no user id, neither a token login nor the dialog
     * happens.
     */
    public void silentLogin(Activity act) {
        // Runs before any cache check, so stale dialogs and the bubble are gone whichever path
        // follows.
        resetSdks();
        // Both reads default to "", so a missing key is treated as an empty token or password.
        String token = (String) SpUtil.get(act, ConfigKeys.loginTokenKey, "");
        String fastPassword = (String) SpUtil.get(act, ConfigKeys.pswFastKey, "");
        if (!TextUtils.isEmpty(token)) {
            // Expiry is stored in seconds, so it is compared with the current time divided by
            // 1000. Zero means cleared, which is what clearLoginCache writes.
            long expireTime = (long) SpUtil.get(act, ConfigKeys.loginTokenExpireKey, 0L);
            if (expireTime != 0 &&  expireTime> System.currentTimeMillis() / 1000) {
                Logger.verbose("clwuySdkLogin --- > tokenlogin=" + token);
                String cacheJson = (String) SpUtil.get(act, ConfigKeys.loginResKey, "");
                LoginResult cacheResult = ResponseParser.parseLoginResult(cacheJson);
                if (cacheResult != null && cacheResult.getData() != null) {
                    if (cacheResult.getData() != null && cacheResult.getData().getToken() != null && cacheResult.getData().getUserId() != null) {
                        // The token and user id come from the cached login result, not from the
                        // token key checked above. The fast password may be an empty string.
                        startTokenLogin(act, cacheResult.getData().getToken(), cacheResult.getData().getUserId(), fastPassword);
                    }
                }else {
                    Logger.verbose("clwuySdkLogin --- > clean silent0");
                    // The cache is cleared before the dialog opens, so the dialog never sees the
                    // stale token.
                    clearLoginCache(act);
                    DialogManager.getInstance().showSdkLoginDialog(act);
                }
            }else {
                Logger.verbose("clwuySdkLogin --- > clean silent1");
                clearLoginCache(act);
                DialogManager.getInstance().showSdkLoginDialog(act);
            }

        } else {
            Logger.verbose("clwuySdkLogin --- > silent");
            // With no token there is nothing to clear, so the dialog opens directly.
            DialogManager.getInstance().showSdkLoginDialog(act);
        }
    }

    /**
     * Hides the floating bubble, menu and loading views, and removes all fragments from the
     * current activity, so that no earlier UI remains over a new login.
     */
    public void resetSdks() {
        FloatManager.getInstance().hideBubble();
        FloatManager.getInstance().hideMenu();
        DialogManager.getInstance().releaseLoadingController();
        DialogManager.getInstance().hideLoading();
        // Works on whichever activity AppManager currently holds, not on the one passed to
        // silentLogin.
        DialogManager.getInstance().removeAllFragments(AppManager.getInstance().getCurrentActivity());
    }

    /**
     * Retries once a second until both ids are available; after more than three tries
     * falls back to the Android id.
     */
    public void reportAdjustIds(Activity activity) {
        // Both ids are read on the calling thread before the worker starts, so every retry gets
        // fresh values from its own call.
        String adjustId = Adjust.getAdid();
        String googleAdId = AdvertisingIdHelper.loadGaid();
        Logger.verbose("google_id --- > get switch:" + googleAdId);
        Logger.verbose("adjust_id --- > get switch:" + adjustId);
        // Each attempt starts a new thread, and a retry starts one more from inside it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // adjustIdTries is an instance field and is not reset here. Worked example: calls
                    // 1 to 3 wait while an id is missing, and call 4 (count 4 > 3) reports
                    // whatever is available. Later calls go straight to this branch.
                    if (++adjustIdTries > 3) {
                        String reportedAdjustId;
                        if (TextUtils.isEmpty(adjustId)) {
                            // Falls back to the device's Android id when Adjust has no id yet.
                            reportedAdjustId = DeviceInfo.getAndroidId(AppManager.getInstance().getApplication());
                        } else {
                            reportedAdjustId = adjustId;
                        }
                        // With no Adjust id the Android id is used, and that id also stands in for
                        // a missing Google advertising id.
                        AccountApi.activePlatform(reportedAdjustId, TextUtils.isEmpty(googleAdId) ? reportedAdjustId : googleAdId);
                        return;
                    }
                    if (!TextUtils.isEmpty(adjustId) && !TextUtils.isEmpty(googleAdId)) {
                        // Both ids are present, so they are reported as they are and no retry
                        // follows.
                        AccountApi.activePlatform(adjustId, googleAdId);
                        return;
                    }
                    // Waits on this background thread, then calls the method again, which reads
                    // both ids afresh on a new thread.
                    Thread.sleep(1000);
                    reportAdjustIds(activity);
                } catch (InterruptedException e) {
                    // An interrupt ends the retries without reporting.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Simply delegates to silentLogin, so both entry points behave the same.
     */
    public void login( Activity act) {
        silentLogin(act);
    }

    /**
     * Requires loginResult.getData() to be non-null, and requires init to have run so that
     * the callback is set.
     */
    public void onLoginSuccess(LoginResult loginResult ,boolean isnew) {

        // Declared final, and built fresh on each call, so the game receives a new object every
        // time.
        final UserInfo userInfo = new UserInfo();
        userInfo.setUserId(loginResult.getData().getUserId());
        userInfo.setToken(loginResult.getData().getToken());
        userInfo.setiNewUser(isnew);
        // Throws if init has not set the callback, because getCallback() is used with no check.
        PlatformBridge.getInstance().getCallback().onLoginSuccess(userInfo);
    }

    public void onLoginResultIgnored(LoginResult loginResult,boolean isnew) {
    }

    /**
     * Resets the token, its expiry and the cached result, but keeps the fast password key.
     */
    private void clearLoginCache(Context act) {
        Logger.error("cleanlogin");
        // Written as 0L, a long, to match the 0L default and the long cast used when silentLogin
        // reads it back.
        SpUtil.put(act, ConfigKeys.loginTokenExpireKey,0L );
        SpUtil.put(act, ConfigKeys.loginTokenKey,"" );
        // Emptying the cached result makes the parse in silentLogin yield no data on the next
        // launch.
        SpUtil.put(act, ConfigKeys.loginResKey,"" );
    }

    private void startTokenLogin(Activity act, String token,String userid,String psw) {
        // Hands the cached token, user id and possibly empty fast password to AccountApi; what
        // happens next is decided there.
        AccountApi.refreshLoginToken(act,token,userid,psw);
    }

    /**
     * Calls AccountApi.silentLogin directly and skips this class's cache checks and dialog
     * fallback.
     */
    public void quickLogin(Context act) {
        AccountApi.silentLogin(act);
    }

    /**
     * Clears UI first, then signs out of Facebook and Google and logs out on the server. It then
     * marks the device unbound, so gated PlatformBridge calls refuse until the next login, and
     * clears the cache before notifying the game.
     */
    public void switchAccount(){
        resetSdks();
        FacebookLogin.getInstance().logout();
        // Google and the server logout both use the activity AppManager currently holds.
        GoogleLoginControl.getInstance().signOut(AppManager.getInstance().getCurrentActivity());
        AccountApi.logout(AppManager.getInstance().getCurrentActivity());
        AppManager.getInstance().setHasDeviceBound(false);
        clearLoginCache(AppManager.getInstance().getCurrentActivity());
        // The callback runs last, after the cache is cleared, so the game sees the account already
        // signed out.
        PlatformBridge.getInstance().getCallback().onSwitchAccountResult();
    }


}
