/*
 * Init reply model. It wraps one PayConfig holding the service URLs, a few int switches, a popup
 * ordering object and copy settings. The nested classes are Serializable so the whole settings
 * tree can be kept or passed as one object.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * The init reply (sdk/getSs): the settings the SDK keeps as its PayConfig.
 */
public class AppSettings extends ApiResult {
    /**
     * Stays null until setPayConfig runs, so readers must check getPayConfig() before use.
     */
    private PayConfig payConfig;

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * support is the customer-service URL, service the terms URL, privacy the privacy URL.
     */
    public static class PayConfig implements Serializable {
        private String support;
        private String service;
        private String privacy;
        /**
         * Has a setter but no getter in this class.
         */
        private String purchase;
        /**
         * adReport, lgon and slmodel are ints that read 0 when the reply omits them.
         */
        private int adReport;
        private int lgon;
        private int slmodel;
        /**
         * Has a setter only, and stays null when the reply omits it.
         */
        private PopSortConfig popSort;
        /**
         * Created up front, so getCopyConfig never returns null even when the reply has no copy
         * settings.
         */
        private CopyConfig copyConfig = new CopyConfig();

        /**
         * Returns the default CopyConfig unless it has been filled, so callers still need to check
         * each field for null.
         */
        public CopyConfig getCopyConfig() {
            return copyConfig;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }

        public void setAdReport(int adReport) {
            this.adReport = adReport;
        }

        public void setLgon(int lgon) {
            this.lgon = lgon;
        }

        public void setSlmodel(int slmodel) {
            this.slmodel = slmodel;
        }

        public void setPopSort(PopSortConfig popSort) {
            this.popSort = popSort;
        }

        /**
         * Has getters only. Nothing in this class writes these fields, so each one reads null
         * until it is filled.
         */
        public static class CopyConfig implements Serializable {
            private String jumpUrl;
            private String restartImageUrl;
            private String copyContent;
            private String contentType;
            private String copyText;
            private String backgroundUrl;

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getRestartImageUrl() {
                return restartImageUrl;
            }

            public String getCopyContent() {
                return copyContent;
            }

            public String getContentType() {
                return contentType;
            }

            public String getCopyText() {
                return copyText;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }
        }

        /**
         * Has setters only, and each int reads 0 when absent from the reply.
         */
        public static class PopSortConfig implements Serializable {
            private int packageX;
            private int comment;
            private int mobile;
            private int email;

            public void setPackageX(int packageX) {
                this.packageX = packageX;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public void setMobile(int mobile) {
                this.mobile = mobile;
            }

            public void setEmail(int email) {
                this.email = email;
            }
        }
    }
}
