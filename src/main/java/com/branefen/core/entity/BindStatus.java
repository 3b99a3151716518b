/*
 * Binding-state reply model. It wraps one BindDetail holding a flag per sign-in channel, and each
 * flag is an int compared against 1.
 */
package com.branefen.core.entity;

/**
 * The binding state reply (sdk/getBindState): 1 marks a bound channel. tt and vk are not in the
 * reply and stay 0.
 */
public class BindStatus extends ApiResult {
    /**
     * Stays null until setData runs, so check getData() before reading any flag.
     */
    private BindDetail data;

    public BindDetail getData() {
        return data;
    }

    public void setData(BindDetail data) {
        this.data = data;
    }

    public static class BindDetail {
        /**
         * Each flag reads 0 when the reply omits it, which counts as not bound.
         */
        private int emailBind;
        private int ggBind;
        private int fbBind;
        private int ptBind;
        private int ttBind;
        private int vkBind;

        public int getEmailBind() {
            return emailBind;
        }

        public void setEmailBind(int emailBind) {
            this.emailBind = emailBind;
        }

        public int getGgBind() {
            return ggBind;
        }

        public void setGgBind(int ggBind) {
            this.ggBind = ggBind;
        }

        public int getFbBind() {
            return fbBind;
        }

        public void setFbBind(int fbBind) {
            this.fbBind = fbBind;
        }

        public int getPtBind() {
            return ptBind;
        }

        public void setPtBind(int ptBind) {
            this.ptBind = ptBind;
        }

        public int getTtBind() {
            return ttBind;
        }

        public int getVkBind() {
            return vkBind;
        }
    }
}
