/*
 * Declares what a platform implementation must provide: init with a PlatformCallBack, login,
 * logout and account pages, payment with a CosumerData, role-level and server-login reports,
 * Activity lifecycle hooks, a log switch, event submission, and resource-id, key-hash and
 * account-binding calls. getInstance returns PlatformBridge.getInstance(), so callers reach the
 * concrete implementation only through this abstract type.
 */
package com.branefen.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.PlatformBridge;

public abstract class PlatformLib {

    /**
     * Returns whatever PlatformBridge.getInstance gives, on every call.
     */
    public static PlatformLib getInstance() {
        return PlatformBridge.getInstance();
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public abstract void init(final Activity activity, PlatformCallBack platformCallBack);

    public abstract void accountPage(Activity activity);

    /**
     * 退出游戏
     *
     * @param activity
     */
    public abstract void exit(Activity activity);

    /**
     * 注销账号
     */
    public abstract void logout(Activity activity);

    /**
     * 登录游戏
     *
     * @param activity
     */
    public abstract void login(Activity activity);

    /**
     * 支付游戏
     *
     * @param activity
     * @param cosumerData
     */
    public abstract void pay(Activity activity, CosumerData cosumerData);

    /**
     * 角色等级上报
     *
     * @param activity
     * @param roleInfo
     */
    public abstract void roleLevelReport(Activity activity, RoleInfo roleInfo);

    /**
     * 登陆服务器上报
     *
     * @param activity
     * @param serverInfo
     */
    public abstract void serverLoginReport(Activity activity, ServiceInfo serverInfo);


    /**
     * Same parameters as Activity.onActivityResult, so a host Activity can pass its own arguments
     * straight through.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    /**
     * Same parameters as Activity.onRequestPermissionsResult, so the arrays can be forwarded
     * unchanged.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    /**
     * 是否打开日志
     * @param isDebug
     */
    public abstract void isOpenLog(boolean isDebug);

    /**
     * Both methods take the event as a plain string name together with the current Activity.
     */
    public abstract void adjustSubmit(Activity activity,String event);
    public abstract void firebaseSubmit(Activity activity,String event);

    /**
     * 根据资源文件名获取对应的ID
     *
     * @param name 资源文件名
     */
    public abstract int getIdByName(Context context,String defType, String name);


    /**
     * 获取应用的keyHash
     */
    public abstract String getKeyHash(Context context,String packageName);

    public abstract void checkBindAccount(Activity activity);

    public abstract void bindAccount(Activity activity);

}
