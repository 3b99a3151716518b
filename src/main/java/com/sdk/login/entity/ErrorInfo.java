/*
 * Plain holder for a failed request's code and message, with getters and setters.
 */
package com.sdk.login.entity;

/**
 * A failed request: the server's code and msg, or the HTTP code (-2: no connection) and message.
 */
public class ErrorInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
