/*
 * Wallet reply model. It holds the code and msg plus one WalletInfo with balance and display
 * fields.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * The wallet reply.
 */
public class PlatformConfig extends ApiResult {
    /**
     * Has a setter but no getter in this class.
     */
    private WalletInfo data;

    public void setData(WalletInfo data) {
        this.data = data;
    }

    public static class WalletInfo implements Serializable {
        private String username;
        /**
         * An int, so the balance reads 0 when the reply omits it.
         */
        private int coinBalance;
        private String coinName;
        private int comfirmPop;
        private String currentExpend;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setCoinBalance(int coinBalance) {
            this.coinBalance = coinBalance;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public void setComfirmPop(int comfirmPop) {
            this.comfirmPop = comfirmPop;
        }

        public void setCurrentExpend(String currentExpend) {
            this.currentExpend = currentExpend;
        }
    }
}
