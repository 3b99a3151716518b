/*
 * Floating-ball reply model. It carries one UserState with the show flag and the two menu URLs.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * The floating ball reply (sdk/levitationBall): state 1 shows the bubble; the user (platform) and
 * customer-service URLs for its menu.
 */
public class HttpConfig extends ApiResult {
    /**
     * Stays null until setData runs, so callers must check getData().
     */
    private UserState data;

    public UserState getData() {
        return data;
    }

    public void setData(UserState data) {
        this.data = data;
    }

    public static class UserState implements Serializable {
        private int state;
        private String userUrl;
        private String kefuUrl;

        /**
         * Reads 0 when the reply omits state, so the bubble stays hidden in that case.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getKefuUrl() {
            return kefuUrl;
        }

        public void setKefuUrl(String kefuUrl) {
            this.kefuUrl = kefuUrl;
        }
    }
}
