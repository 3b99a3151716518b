/*
 * Login reply model. It holds the usual code and msg plus one LoginData with the account, token
 * and app-update fields. LoginData offers several getter names over the same fields, so callers of
 * different styles read one source.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * Login reply: code, msg and the parsed login data.
 */
public class LoginResult extends ApiResult {
    /**
     * Stays null until setData runs. LoginManager checks it before any cached login and requires
     * it in onLoginSuccess.
     */
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    /**
     * The logged-in account. channel_id is the channel the account signed up on (1 Google,
     * 2 Facebook, 3 account, 4 guest); token_expire is in seconds. bindFlag, showBind and
     * trackingId are not in the reply and stay at their defaults.
     */
    public static class LoginData implements Serializable {
        private int channelId;
        private int regTime;
        private String id;
        private String name;
        private String token;
        /**
         * Stored as a long, so large expiry values do not overflow an int.
         */
        private long tokenExpire;
        private int pwdIsChange;
        private String email;
        private int isNew;
        private String loginChannel;
        private int loginDays;
        private int updateAppShow;
        private String updateAppForce;
        private String updateAppBgImg;
        private String updateAppUrl;
        private int bindFlag;
        private int showBind;
        private String trackingId;

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public void setRegTime(int regTime) {
            this.regTime = regTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenExpire(long tokenExpire) {
            this.tokenExpire = tokenExpire;
        }

        public void setPwdIsChange(int pwdIsChange) {
            this.pwdIsChange = pwdIsChange;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setLoginChannel(String loginChannel) {
            this.loginChannel = loginChannel;
        }

        public void setLoginDays(int loginDays) {
            this.loginDays = loginDays;
        }

        public void setUpdateAppShow(int updateAppShow) {
            this.updateAppShow = updateAppShow;
        }

        public void setUpdateAppForce(String updateAppForce) {
            this.updateAppForce = updateAppForce;
        }

        public void setUpdateAppBgImg(String updateAppBgImg) {
            this.updateAppBgImg = updateAppBgImg;
        }

        public void setUpdateAppUrl(String updateAppUrl) {
            this.updateAppUrl = updateAppUrl;
        }

        /**
         * LoginManager needs this and getToken to be non-null before it starts a cached token
         * login.
         */
        public String getUserId() {
            return id;
        }

        /**
         * getAccount, getUserName and getAccountName all return the same name field.
         */
        public String getAccount() {
            return name;
        }

        public String getUserName() {
            return name;
        }

        public String getAccountName() {
            return name;
        }

        public String getToken() {
            return token;
        }

        /**
         * Returns tokenExpire unchanged, without converting it to milliseconds.
         */
        public long getExpireTime() {
            return tokenExpire;
        }

        /**
         * Returns the raw isNew int; callers decide which value counts as a new account.
         */
        public int getRegisterFlag() {
            return isNew;
        }

        /**
         * getLoginType and getPlatform both return channelId, the sign-up channel, not
         * loginChannel.
         */
        public int getLoginType() {
            return channelId;
        }

        public int getPlatform() {
            return channelId;
        }

        public String getLoginChannel() {
            return loginChannel;
        }

        /**
         * Returns the same loginChannel text as getLoginChannel.
         */
        public String getAccountType() {
            return loginChannel;
        }

        /**
         * Always 0 here, because nothing in this class writes bindFlag.
         */
        public int getBindFlag() {
            return bindFlag;
        }

        /**
         * Always 0 here, because nothing in this class writes showBind.
         */
        public int getShowBind() {
            return showBind;
        }

        /**
         * Always null here, because nothing in this class writes trackingId.
         */
        public String getTrackingId() {
            return trackingId;
        }
    }
}
