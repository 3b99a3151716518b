// Stand-in for the Facebook SDK's LoginManager: login starts com.facebook.FacebookActivity for
// result with REQUEST_CODE; the result intent (extras "user_id", "token", optional "name") becomes
// the current token and is answered to the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String userId = data == null ? null : data.getStringExtra("user_id");
            String token = data == null ? null : data.getStringExtra("token");
            if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                callback.onError(new FacebookException("Login failed: no access token in the result"));
                return;
            }
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            String name = data.getStringExtra("name");
            // The profile comes from the result's name extra and is cleared when there is none;
            // the real SDK fetches it from the Graph API after login.
            Profile.setCurrentProfile(name == null ? null : new Profile(name));
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Always this activity; the real SDK may use the Facebook app or a browser tab instead.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
