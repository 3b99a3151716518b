/*
 * Carries the guide's image URLs and jump URL inside the dialog config.
 */
package com.sdk.login.entity;

import java.io.Serializable;

/**
 * The dialog config AppManager holds: the outside guide's values.
 */
public class ConfigEntity implements Serializable {
    /**
     * Initialised here, so a new ConfigEntity returns a Guide whose fields are null rather than
     * returning null.
     */
    private Guide guide = new Guide();

    public Guide getGuide() {
        return guide;
    }

    /**
     * Guide has no setters, and nothing in this code assigns its fields.
     */
    public static class Guide implements Serializable {
        private String guideImageUrl;
        private String confirmImageUrl;
        private String jumpUrl;

        public String getGuideImageUrl() {
            return guideImageUrl;
        }

        public String getConfirmImageUrl() {
            return confirmImageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
