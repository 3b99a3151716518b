/*
 * Keeps one process-wide instance that chooses the request URL and posts encoded parameter maps to
 * it, with the endpoint path carried in an x-request header instead of the URL. updateBaseUrl has
 * to run before postRequest, because postRequest posts to whatever baseUrl holds, and it starts
 * empty. Except for the pay-verify path, each request sends a fresh random key in a header, and
 * the success body is decrypted with that key before it reaches the ResponseListener. Failures
 * hide the loading dialog, are logged and passed to the listener, and can show a one-time network
 * toast.
 */
package com.branefen.core.http;

import android.net.Uri;
import android.text.TextUtils;

import com.pribeza.rvfvbkbvvx.network.HttpRequester;
import com.pribeza.rvfvbkbvvx.network.ResponseCallback;
import com.pribeza.rvfvbkbvvx.ssnytstatic.DesUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;
import com.branefen.core.channel.ChannelType;
import com.branefen.core.entity.GameInfo;
import com.sdk.login.dialog.DialogManager;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.RandomStringUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestControl {
    private static HttpRequestControl instance;
    public final String TAG = "OjjlgHttpRequestControl";
    /**
     * Starts true and is set false the first time the network anomaly toast is shown; nothing here
     * sets it back, so the toast appears at most once per process.
     */
    public static boolean networkAnomalyShown = true;
    private String httpScheme = "https://";
    private String pathPrefix = "example/";
    public String baseUrl = "";

    /**
     * Creates the instance lazily under a class lock, and checks again inside the lock so that two
     * first calls racing each other still create only one.
     */
    public static HttpRequestControl getInstance() {
        if (instance == null) {
            synchronized (HttpRequestControl.class) {
                if (instance == null) {
                    instance = new HttpRequestControl();
                }
            }
        }
        return instance;
    }

    public void updateBaseUrl() {
        String apiHost = GameInfo.getApiHost();
        if (!TextUtils.isEmpty(apiHost)) {
            Uri uri = Uri.parse(apiHost);
            this.baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/" + this.pathPrefix + RandomStringUtil.randomAddress();
            return;
        }
        // With no configured host, the sandbox channel type selects the test host and every other
        // channel the production host; both end with the same prefix and a random segment.
        if ("SPETypeSandbox".equals(ChannelType.getChannelType())) {
            this.baseUrl = RandomStringUtil.concat(this.httpScheme, "test-", "proxy.", "sdk", "host.", this.pathPrefix) + RandomStringUtil.randomAddress();
            return;
        }
        this.baseUrl = RandomStringUtil.concat(this.httpScheme, "api.", "sdkhost.", this.pathPrefix) + RandomStringUtil.randomAddress();
    }

    public void postRequest(String requestTag, final String requestPath, Map<String, String> commonParams, final ResponseListener responseListener) {
        try {
            String randomSecretKey = RandomStringUtil.randomString(8);
            // deviceToken is a new 8-character key for each request. The callback captures it, so
            // each reply is decrypted with the key that was sent in its own request.
            final String deviceToken = RandomStringUtil.randomString(8);
            DesUtil.encrypt(randomSecretKey, requestPath);
            Map<String, String> headers = new HashMap<>();
            String jsonParams;
            // The pay-verify path is the only one sent without the Jks-Wq key, and its success
            // body is later passed on exactly as received.
            if (AccountApi.getPayVerifyPath().equals(requestPath)) {
                headers.put("x-method", "post");
                headers.put("x-request", requestPath);
                jsonParams = ParamEncoder.encode(commonParams);
            } else {
                headers.put("x-method", "post");
                headers.put("x-request", requestPath);
                // the server encrypts the response with the key sent in this header
                headers.put("Jks-Wq", deviceToken);
                jsonParams = ParamEncoder.encode(commonParams);
            }
            HttpRequester.getInstance().post(this.baseUrl, jsonParams, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String responseBody) {
                    if (AccountApi.getPayVerifyPath().equals(requestPath)) {
                        responseListener.onSuccess(responseBody);
                    } else {
                        String decrypted = DesUtil.decrypt(deviceToken, responseBody);
                        responseListener.onSuccess(decrypted);
                    }
                    // On success the listener runs before the loading dialog is hidden; on failure
                    // the dialog is hidden first.
                    DialogManager.getInstance().hideLoading();
                }

                @Override
                public void onFailure(String message, int responseCode) {
                    DialogManager.getInstance().hideLoading();
                    Logger.error("fail" + responseCode + " " + message + " type=" + requestPath);
                    responseListener.onFailure(message, responseCode);
                    // Network error handling runs only after the listener has already been told
                    // about the failure.
                    HttpRequestControl.this.handleNetworkError(message, responseCode, requestPath);
                }
            });
        } catch (Throwable t) {
            // Any exception thrown while building or starting the request is only printed, so in
            // that case the listener is never called.
            t.printStackTrace();
        }
    }

    private void handleNetworkError(String message, int code, String requestPath) {
        // Only failure code -2 is handled here; every other code returns without doing anything.
        if (code != -2) {
            return;
        }
        // The toast is shown only for the Ss path and only while networkAnomalyShown is true; the
        // flag is cleared before showing, so later failures skip the toast.
        if (!AccountApi.getSubmitErrorPath().equals(requestPath) && AccountApi.getSsPath().equals(requestPath) && networkAnomalyShown) {
            networkAnomalyShown = false;
            // The message is looked up by resource name at run time, so a resource named
            // slmmrvd_network_anomaly of type string must exist in the app.
            String msg = AppManager.getInstance().getApplication().getString(ResourceUtil.getResourceId(AppManager.getInstance().getApplication(), "string", "slmmrvd_network_anomaly"));
            ToastUtil.showToast(AppManager.getInstance().getApplication(), msg);
        }
    }
}
