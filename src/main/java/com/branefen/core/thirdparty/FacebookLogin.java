/*
 * Drives Facebook sign-in through LoginManager and passes the outcome to AccountApi. init creates
 * the CallbackManager and registers the login callback. login records the mode and either starts
 * the permission flow or reuses a live token. forwardActivityResult feeds activity results into
 * the CallbackManager, which fires the registered callback. Both routes end in handleToken, which
 * binds the account in MODE_TOKEN and otherwise sends a silent login with profile name and
 * password.
 */
package com.branefen.core.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sdk.login.entity.Account;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.sdk.login.util.AccountStore;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.sdk.login.util.RandomUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;

import java.util.Arrays;

/**
 * 描述: facebook 授权登录
 */

public class FacebookLogin {

    private static FacebookLogin instance;
    /**
     * Set only in init; forwardActivityResult dereferences it, so calling that before init throws
     * NullPointerException.
     */
    private static CallbackManager callbackManager;

    /**
     * Written by login and read by handleToken when a token arrives, possibly later through the
     * callback. The default 0 and MODE_PROFILE both take the profile path.
     */
    private int loginMode = 0;

    // 获取用户信息
    public final static int MODE_PROFILE = 0x01;

    // 绑定 facebook 账号
    public final static int MODE_TOKEN = 0x02;

    public static FacebookLogin getInstance() {

        if (instance == null) {
            synchronized (FacebookLogin.class) {
                if (instance == null) {
                    instance = new FacebookLogin();
                }
            }
        }
        return instance;

    }

    public void init(Activity activity) {

        try {

            FacebookSdk.sdkInitialize(activity);
            callbackManager = CallbackManager.Factory.create();

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {

                    handleToken(loginResult.getAccessToken());

                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    // On an authorization error an existing token is logged out, so the next login
                    // call finds no current token and starts the full permission flow.
                    if (error instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }

                    // Every error is reported under the tag "facebook_login", whatever its type; a
                    // cancel reports nothing.
                    AccountApi.submitError(error.getMessage(), "facebook_login");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportProfileLogin(AccessToken accessToken) {

        // Replaces the loginTypeFacebook value set in login, marking this path as the profile
        // report.
        ConfigKeys.loginType = ConfigKeys.loginTypeFacebookReport;

        String facebookAccount = (String) SpUtil.get(AppManager.getInstance().getCurrentActivity(), ConfigKeys.facebookAccountKey, "");
        Logger.verbose("onSuccess: fbuserid " + facebookAccount);

        // 是否存在
        Account storedAccount = AccountStore.findAccount(AppManager.getInstance().getCurrentActivity(), facebookAccount);

        String password = "";

        // Reuses the stored password for the saved Facebook account; without one, a random
        // six-digit password is sent.
        if (storedAccount == null || TextUtils.isEmpty(storedAccount.getPassword())) {
            password += RandomUtil.nextSixDigit();
        } else {
            password += storedAccount.getPassword();
        }

        String profileName = "";
        final Profile profile = Profile.getCurrentProfile();
        // A missing profile or name leaves profileName empty, and the request is still sent.
        if (profile != null && profile.getName() != null) {
            profileName = profile.getName();
        }

        // A null token skips the request, so nothing is reported.
        if (accessToken != null) {
            AccountApi.facebookSilentLogin(AppManager.getInstance().getCurrentActivity(), profileName, accessToken, password);
        }

    }

    public void login(Activity activity, int loginMode) {

        try {

            this.loginMode = loginMode;

            ConfigKeys.loginType = ConfigKeys.loginTypeFacebook;
            AccessToken current = AccessToken.getCurrentAccessToken();

            // A missing or expired token starts the permission flow for public_profile and email,
            // whose result comes back through forwardActivityResult. A live token is handled at
            // once, with no login screen.
            if (current == null || current.isExpired()) {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            } else {
                handleToken(current);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void handleToken(AccessToken accessToken) {

        if (loginMode == MODE_TOKEN) {
            AccountApi.facebookBind(AppManager.getInstance().getCurrentActivity(), accessToken);
        } else {
            reportProfileLogin(accessToken);
        }

    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void logout() {
        try {

            // Logs out only while a current, unexpired token exists.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                LoginManager.getInstance().logOut();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
