/*
 * Holds one saved login, made of user id, account name and password, with plain getters and
 * setters.
 */
package com.sdk.login.entity;

import java.io.Serializable;

/**
 * A saved login (AccountStore keeps the list as JSON through Gson, field names as keys).
 */
public class Account implements Serializable {
    private String userId;
    /**
     * The text AccountPopup shows in each row.
     */
    private String account;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
