/*
 * Plain holder for the logged-in user's id, token and new-user flag; LoginManager.onLoginSuccess
 * fills it and passes it to the game's login callback.
 */
package com.branefen.api;

/**
 * The logged-in user passed to PlatformCallBack.onLoginSuccess.
 */
public class UserInfo {
    private String userId;
    private String token;
    private boolean newUser;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * This is the only setter for newUser, so isNewUser reads false until it is called.
     */
    public void setiNewUser(boolean newUser) {
        this.newUser = newUser;
    }
}
