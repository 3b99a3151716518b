/*
 * Receives init and bind results, account switches, and login with user details.
 */
package com.branefen.api;

public interface PlatformCallBack {
    void onInitResult(boolean bSuccess);
    void onBindAccountResult(boolean bSuccess);
    void onSwitchAccountResult();
    void onLoginSuccess(UserInfo userInfo);
}
