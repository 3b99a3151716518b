/*
 * Reply model for the comment popup. It carries ApiResult's code and msg plus one data object,
 * PopupConfig, which holds the popup's display settings. Values arrive through setters, and only
 * isShow, popTimes and clear have getters here. Every other setting is stored but has no reader in
 * this class.
 */
package com.branefen.core.entity;

import java.io.Serializable;

/**
 * The comment popup reply (sdk/androidComment).
 */
public class AccountConfig extends ApiResult {
    /**
     * Stays null until setData runs, so check it before reading through getData().
     */
    private PopupConfig data;

    public PopupConfig getData() {
        return data;
    }

    public void setData(PopupConfig data) {
        this.data = data;
    }

    /**
     * Almost every field is a String, so a caller that treats a value as a number must parse it
     * first. copySwitch and force are the only int fields, and they read 0 when never set.
     */
    public static class PopupConfig implements Serializable {
        /**
         * Held as text, so compare it as a string rather than as a boolean.
         */
        private String isShow;
        private String url;
        private String bgImg;
        private String popTimes;
        private String clear;
        private String afterHide;
        private String codeImg;
        private String btnHideSeconds;
        private String closeBtnWidth;
        private String closeBtnHeight;
        private String tips;
        private String iconX;
        private String iconY;
        private String iconSize;
        /**
         * The setter keeps this exact spelling too, setStarHeighGradeImg.
         */
        private String starHeighGradeImg;
        private String starGradeCode;
        private String starLowGradeImg;
        private String starLowGradeCode;
        private String isNewUser;
        private int copySwitch;
        private int force;

        /**
         * Returns null when the reply carried no isShow value.
         */
        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        /**
         * Returns the raw text, or null when absent; any count it holds must be parsed by the
         * caller.
         */
        public String getPopTimes() {
            return popTimes;
        }

        public void setPopTimes(String popTimes) {
            this.popTimes = popTimes;
        }

        /**
         * Returns null when the reply carried no clear value.
         */
        public String getClear() {
            return clear;
        }

        public void setClear(String clear) {
            this.clear = clear;
        }

        public void setAfterHide(String afterHide) {
            this.afterHide = afterHide;
        }

        public void setCodeImg(String codeImg) {
            this.codeImg = codeImg;
        }

        public void setBtnHideSeconds(String btnHideSeconds) {
            this.btnHideSeconds = btnHideSeconds;
        }

        public void setCloseBtnWidth(String closeBtnWidth) {
            this.closeBtnWidth = closeBtnWidth;
        }

        public void setCloseBtnHeight(String closeBtnHeight) {
            this.closeBtnHeight = closeBtnHeight;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setIconX(String iconX) {
            this.iconX = iconX;
        }

        public void setIconY(String iconY) {
            this.iconY = iconY;
        }

        public void setIconSize(String iconSize) {
            this.iconSize = iconSize;
        }

        public void setStarHeighGradeImg(String starHeighGradeImg) {
            this.starHeighGradeImg = starHeighGradeImg;
        }

        public void setStarGradeCode(String starGradeCode) {
            this.starGradeCode = starGradeCode;
        }

        public void setStarLowGradeImg(String starLowGradeImg) {
            this.starLowGradeImg = starLowGradeImg;
        }

        public void setStarLowGradeCode(String starLowGradeCode) {
            this.starLowGradeCode = starLowGradeCode;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        public void setCopySwitch(int copySwitch) {
            this.copySwitch = copySwitch;
        }

        public void setForce(int force) {
            this.force = force;
        }
    }
}
