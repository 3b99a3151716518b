/*
 * Reply model for the customer-service popup. It holds ApiResult's code and msg plus a KefuPopup
 * of image and link strings.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * The customer-service popup reply.
 */
public class CommentConfig extends ApiResult {
    /**
     * Has a setter but no getter here, so nothing in this class reads it back.
     */
    private KefuPopup data;

    public void setData(KefuPopup data) {
        this.data = data;
    }

    /**
     * Has setters only; every field is a String that stays null when absent.
     */
    public static class KefuPopup implements Serializable {
        private String kefuUrl;
        private String icon;
        private String bgImg;
        private String lIcon;
        private String rIcon;
        private String closeIcon;
        private String goAwayUrl;

        public void setKefuUrl(String kefuUrl) {
            this.kefuUrl = kefuUrl;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setLIcon(String lIcon) {
            this.lIcon = lIcon;
        }

        public void setRIcon(String rIcon) {
            this.rIcon = rIcon;
        }

        public void setCloseIcon(String closeIcon) {
            this.closeIcon = closeIcon;
        }

        public void setGoAwayUrl(String goAwayUrl) {
            this.goAwayUrl = goAwayUrl;
        }
    }
}
