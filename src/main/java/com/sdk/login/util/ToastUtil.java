/*
 * Shows toast messages through the static ToastUtil. For code -2 the message is replaced by the
 * string resource named slmmrvd_network_anomaly, looked up through ResourceUtil on the
 * Application. Any failure, such as the Application not yet being set on AppManager, is caught and
 * printed.
 */
package com.sdk.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.sdk.login.entity.ErrorInfo;

public class ToastUtil {

    public static void showToast(Context context, int code, String msg) {

        // The empty check runs before the -2 substitution, so a -2 call with no message shows
        // nothing.
        if(TextUtils.isEmpty(msg)){
            return;
        }

        try {
            if(code == -2)
                msg = AppManager.getInstance().getApplication().getString(ResourceUtil.getIdentifier(AppManager.getInstance().getApplication(), "string","slmmrvd_network_anomaly"));
            com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil.showToast(context, msg);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void showResponseError(Context context, ErrorInfo errorInfo){

        if(errorInfo == null){
            return;
        }

        try {
            String msg;
            // Here the substitution comes first, so a -2 error shows the resource text even when
            // its own message is empty; any other code with an empty message shows nothing.
            if(errorInfo.getCode() == -2)
                msg = AppManager.getInstance().getApplication().getString(ResourceUtil.getIdentifier(AppManager.getInstance().getApplication(), "string","slmmrvd_network_anomaly"));
            else
                msg = errorInfo.getMsg();
            if(TextUtils.isEmpty(msg)){
                return;
            }
            com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil.showToast(context, msg);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
