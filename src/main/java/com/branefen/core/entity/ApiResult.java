/*
 * Base of every reply model. It holds the numeric result code and the message text, and subclasses
 * add their own data field.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * What every API reply carries: code (1 for success) and msg.
 */
public abstract class ApiResult implements Serializable {
    private int code;
    private String msg;

    /**
     * A value of 0 means the code was never set, which is also distinct from the success value 1.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
