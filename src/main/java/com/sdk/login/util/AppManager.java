/*
 * Process-wide singleton that holds the SDK's runtime state: the Application and current Activity,
 * server-provided configs, the device-bound and third-party flags, and request codes for the web
 * pages it opens. Per-account comment settings and first-start flags are read and written through
 * SpUtil. handleLoginResponse is the main path: it parses a login reply and stores the account and
 * session data, then for typeTwo logins drives dialogs, analytics and follow-up API calls. The
 * page-opening methods all start CustomServerActivity from the current Activity, so
 * setCurrentActivity must be called first.
 */
package com.sdk.login.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.LoginManager;
import com.sdk.login.activity.CustomServerActivity;
import com.sdk.login.dialog.DialogManager;
import com.sdk.login.entity.Account;
import com.branefen.core.entity.AccountConfig;
import com.branefen.core.entity.AppSettings;
import com.branefen.core.entity.CommentConfig;
import com.sdk.login.entity.ConfigEntity;
import com.branefen.core.entity.HttpConfig;
import com.branefen.core.entity.LoginResult;
import com.branefen.core.entity.PlatformConfig;
import com.branefen.core.http.ResponseParser;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.branefen.core.thirdparty.FirebaseTracker;

public class AppManager {

    private static AppManager instance;
    /**
     * Static, so it is shared process-wide. It is set through setApplication and serves as the
     * SpUtil context for the first-start methods.
     */
    private static Application application;
    private static Activity currentActivity;
    private boolean hasDeviceBound;
    /**
     * Each config starts as an empty object, so its getter returns non-null until server data
     * replaces it through the setter.
     */
    private AppSettings.PayConfig payConfig = new AppSettings.PayConfig();
    private LoginResult.LoginData loginConfig = new LoginResult.LoginData();
    private AccountConfig accountConfig = new AccountConfig();
    private PlatformConfig platformConfig = new PlatformConfig();
    private CommentConfig commentConfig = new CommentConfig();
    private ConfigEntity dialogConfig = new ConfigEntity();
    private HttpConfig httpConfig = new HttpConfig();
    private boolean isThirdPartyEnabled = false;
    /**
     * Request codes passed to startActivityForResult, which let the result handler tell the
     * service, pay and platform pages apart.
     */
    public int requestCodeServer = 11000;
    public int requestCodePay = 11001;
    public int requestCodePlatform = 11002;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer one from each creating an instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public AppManager setApplication(Application app) {
        application = app;
        return this;
    }

    /**
     * 获取当前Application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 设置当前Activity
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setCommentShowCount(Context context, String account, int commentShowCount) {
        // The key is the shared prefix with the account name appended, so each account keeps its
        // own value; an unset count reads as 0.
        SpUtil.put(context, ConfigKeys.commentShowCountKey + account, commentShowCount);
    }

    public int getCommentShowCount(Context context, String account) {
        return (int) SpUtil.get(context, ConfigKeys.commentShowCountKey + account, 0);
    }


    public void setCommentLevel(Context context, String account, int level) {
        SpUtil.put(context, ConfigKeys.commentLevelKey + account, level);
    }

    public int getCommentLevel(Context context, String account) {
        return (int) SpUtil.get(context, ConfigKeys.commentLevelKey + account, 0);
    }

    public void setDeliverGoods(Context context, String account, boolean deliverGoods) {
        // Uses the same per-account key scheme as the comment counters; an unset value reads as
        // false.
        SpUtil.put(context, ConfigKeys.commentDeliverGoodsKey + account, deliverGoods);
    }

    public boolean hasDeliverGoods(Context context, String account) {
        return (boolean) SpUtil.get(context, ConfigKeys.commentDeliverGoodsKey + account, false);
    }


    public AppManager setPayConfig(AppSettings.PayConfig config) {
        this.payConfig = config;
        return this;
    }

    public AppSettings.PayConfig getPayConfig() {
        return this.payConfig;
    }

    public AppManager setLoginConfig(LoginResult.LoginData config) {
        this.loginConfig = config;
        return this;
    }

    public LoginResult.LoginData getLoginConfigAccount() {
        return this.loginConfig;
    }

    public CommentConfig getCommentConfig() {
        return this.commentConfig;
    }

    public void setCommentConfig(CommentConfig config) {
        this.commentConfig = config;
    }

    public AppManager setThirdPartyEnabled(boolean thirdPartyEnabled) {
        isThirdPartyEnabled = thirdPartyEnabled;
        return this;
    }

    public boolean isThirdPartyEnabled() {
        return isThirdPartyEnabled;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    public AccountConfig getAccountConfig() {
        return this.accountConfig;
    }

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public void setPlatformConfig(PlatformConfig platformConfig) {
        this.platformConfig = platformConfig;
    }

    public ConfigEntity getDialogConfig() {
        return dialogConfig;
    }

    /**
     * This getter and getExtraConfig return the same dialogConfig object as getDialogConfig, so a
     * change made through one is seen through all three.
     */
    public ConfigEntity getOutsideConfig() {
        return dialogConfig;
    }

    public ConfigEntity getExtraConfig() {
        return dialogConfig;
    }

    public void setDialogConfig(ConfigEntity dialogConfig) {
        this.dialogConfig = dialogConfig;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * 	跳转到充值界面
     * @param url
     */
    public void openPayUrl(String url){
        Logger.error("tpayurl ="+url);
        // A null or empty address is ignored, and no page opens.
        if(!TextUtils.isEmpty(url)) {
            getInstance().openCustomServer(url,getInstance().requestCodePay);
        }
    }

    /**
     * 跳转到客服页面
     * @param url
     * @param requestCode
     */
    public void openCustomServer(String url,int requestCode) {
        // The current Activity serves both as the Intent context and as the starter of the page,
        // so it must be set before any of these calls. The page receives the address in the "url"
        // extra.
        Intent intent = new Intent(getInstance().getCurrentActivity(), CustomServerActivity.class);
        intent.putExtra("url",url);
        getInstance().getCurrentActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 	跳转到平台页面
     * @param url
     */
    public void openPlatformUrl(String url){
        Logger.error("platformurl ="+url);
        if(!TextUtils.isEmpty(url)) {
            getInstance().openCustomServer(url,getInstance().requestCodePlatform);
        }
    }

    /**
     * 跳转到客服页面
     * @param url
     */
    public void openServerUrl(String url){
        Logger.error("csurl =" + url);
        if (!TextUtils.isEmpty(url)) {
            getInstance().openCustomServer(url,getInstance().requestCodeServer);
        } else {
            // With no address given, this falls back to the pay config's support address plus
            // "&token=" and the stored login token. The token is empty if no login has stored one.
            // Because the token is appended with "&", the support address must already carry a
            // query string.
            String token = (String) SpUtil.get(getInstance().getCurrentActivity(), ConfigKeys.loginTokenKey, "");
            url = getInstance().getPayConfig().getSupport() + "&token=" + token;
            getInstance().openCustomServer(url,getInstance().requestCodeServer);
        }

    }

    /**
     * 显示对登录流程做的一些操作，如是否弹出绑定弹窗，是否显示正式版首次点击引导弹窗
     * @param hasBind true,绑定用户 false,未绑定用户
     */
    public void showFirstStartDialog(boolean hasBind){
        // Records that the fast-login flow has been reached; checkFirstFastLogin later turns this
        // into firstStartApp = false.
        SpUtil.put(getInstance().getApplication(), ConfigKeys.firstClickFastLogin, true);
        // Defaults to true, so no bind dialog appears on a first run. The dialog shows only after
        // checkFirstFastLogin has cleared the flag, and only for an unbound user.
        boolean firstStartApp = (boolean)SpUtil.get(getInstance().getApplication(), ConfigKeys.firstStartApp, true);
        Logger.error("ifirstStartApp=" + firstStartApp + " ibind=" + hasBind);
        if (!firstStartApp && !hasBind) {
            DialogManager.getInstance().showAccountBindDialog(getInstance().getCurrentActivity());
        }
    }

    /**
     * 更新firstClickFastLogin的值
     */
    public void checkFirstFastLogin() {
        // Completes the handshake: once showFirstStartDialog has set the fast-login flag, the app
        // no longer counts as first started. If that flag was never set, nothing changes.
        boolean fastLoginClicked = (boolean) SpUtil.get(getInstance().getApplication(), ConfigKeys.firstClickFastLogin, false);
        Logger.error("ifirstFastLogin" + fastLoginClicked);
        if (fastLoginClicked) {
            SpUtil.put(getInstance().getApplication(), ConfigKeys.firstStartApp, false);
        }
    }

    public boolean isHasDeviceBound() {
        return hasDeviceBound;
    }

    public AppManager setHasDeviceBound(boolean hasDeviceBound) {
        this.hasDeviceBound = hasDeviceBound;
        return this;
    }

    /**
     * 登录结果处理
     * @param context
     * @param json
     */
    public void handleLoginResponse(final Context context, String json, String password, int loginType, int from ){
        try {
            LoginResult result = ResponseParser.parseLoginResult(json);
            if(result == null || result.getData() == null){
                return;
            }
            if (result.getCode() == 1) {//登录成功
                //把登录数据保存本地
                AppManager.getInstance().setHasDeviceBound(true).setLoginConfig(result.getData());
                Account account = new Account();
                account.setUserId(result.getData().getUserId());
                account.setAccount(result.getData().getAccount());
                // A typeOne login keeps the typed password. Otherwise, when the server reports
                // login type 4 with bind flag 1, the password saved earlier for the same userId is
                // reused if it is non-empty, and if it is empty no password is set. All other
                // replies keep the given password.
                if (loginType == ConfigKeys.typeOne) {
                    account.setPassword(password);
                } else {
                    if (result.getData().getLoginType() == 4 && result.getData().getBindFlag() == 1) {
                        Account storedAccount = AccountStore.findAccount(context, result.getData().getUserId());
                        if (storedAccount != null && !TextUtils.isEmpty(storedAccount.getPassword())) {
                            account.setPassword(storedAccount.getPassword());
                        }
                    } else {
                        account.setPassword(password);
                    }
                }
                //存储用户数据
                AccountStore.saveAccount(context, account);
                // Reads back the login data stored at the top, so this is
                // result.getData().getBindFlag(). The third-party flag is only ever set true here,
                // never cleared.
                if (1 == AppManager.getInstance().getLoginConfigAccount().getBindFlag()) {
                    AppManager.getInstance().setThirdPartyEnabled(true);
                }
                SpUtil.put(context, ConfigKeys.loginResKey, json);
                SpUtil.put(context, ConfigKeys.loginTokenExpireKey, result.getData().getExpireTime());
                /**
                 * 保存用户登录数据
                 */
                if (loginType == ConfigKeys.typeOne) {
                    SpUtil.put(context, ConfigKeys.pswFastKey, password);
                } else {
                    if (result.getData().getLoginType() == 4 && result.getData().getBindFlag() == 1) {
                        Account storedAccount = AccountStore.findAccount(context, result.getData().getUserId());
                        if (storedAccount != null && !TextUtils.isEmpty(storedAccount.getPassword())) {
                            SpUtil.put(context, ConfigKeys.pswFastKey, storedAccount.getPassword());
                        }
                    } else {
                        SpUtil.put(context, ConfigKeys.pswFastKey, password);
                    }
                }
                SpUtil.put(context, ConfigKeys.loginAccountKey, result.getData().getAccount());

                // The token is saved and passed to FirebaseTracker only when present; without it,
                // the previously stored token stays.
                if (result.getData().getToken() != null) {
                    Logger.error("onResponseData: ---->  token \u8fd4\u56de\u6b63\u5e38  ");
                    SpUtil.put(context, ConfigKeys.loginTokenKey, result.getData().getToken());
                    FirebaseTracker.getInstance().fetchFirebaseToken(context, result.getData().getToken());
                }
                if (loginType == ConfigKeys.typeTwo) {
                    boolean isRegister = false;
                    // && binds tighter than ||, so this reads as from == 0, or from == 2 with
                    // register flag 1; the from != 1 test always holds when from == 2. Examples:
                    // from 0 gives true; from 2 with flag 1 gives true; from 2 with flag 0, or
                    // from 1, gives false.
                    if (from == 0 || from != 1 && from == 2 && result.getData().getRegisterFlag() == 1) {
                        isRegister = true;
                    }
                    // Every source other than 2 reports a "Platform" registration here, including
                    // from 1, where isRegister is false. Source 2 is reported below, and only when
                    // it registered.
                    if (from != 2) {
                        FirebaseTracker.getInstance().reportRegistration(AppManager.getInstance().getCurrentActivity(), "Platform");
                    }
                    // The dialogs are cleared and the loading controller is reset before
                    // LoginManager hears of the success.
                    DialogManager.getInstance().removeAllFragments(context);
                    DialogManager.getInstance().initLoadingController();
                    if (loginType == ConfigKeys.typeTwo) {
                        LoginManager.getInstance().onLoginSuccess(result, isRegister);
                    }

                    // Only platform 4 triggers the bind-account check; the calls after it run for
                    // every typeTwo login.
                    if (result.getData().getPlatform() == 4) {
                        AccountApi.checkBindAccount(context, 1);
                    }
                    AccountApi.fetchLevitationBall();
                    AccountApi.requestAndroidComment(context, result.getData());
                    if (result.getData().getShowBind() == 1) {
                        DialogManager.getInstance().showAccountBindDialog(AppManager.getInstance().getCurrentActivity());
                    }
                    // A third-party registration is also reported with its account type.
                    if (isRegister && from == 2) {
                        FirebaseTracker.getInstance().reportRegistration(
                                context, result.getData().getAccountType());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
