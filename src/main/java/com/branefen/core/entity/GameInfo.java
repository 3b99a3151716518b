/*
 * Static accessors for the game's configuration. Each public getter names one meta-data key and
 * delegates to getMetaData, which reads the application's manifest meta-data every time it is
 * called, with no caching.
 */
package com.branefen.core.entity;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.login.util.AppManager;

/**
 * The game's configuration, read from the meta-data of the app's AndroidManifest.xml. A missing
 * value reads as "".
 */
public class GameInfo {

    /**
     * Needs AppManager to already hold the Application, because every read goes through it.
     */
    private static String getMetaData(String key) {
        try {
            Application application = AppManager.getInstance().getApplication();
            Bundle bundle = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null && bundle.containsKey(key)) {
                // String.valueOf turns non-string meta-data into text; for example, an integer
                // value 12 reads as "12".
                return String.valueOf(bundle.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGid() {
        return getMetaData("game_gid");
    }

    /**
     * Returns exactly the same value as getGid.
     */
    public static String getGameId() {
        return getGid();
    }

    public static String getPid() {
        return getMetaData("game_pid");
    }

    public static String getPlatformId() {
        return getMetaData("game_platform_id");
    }

    public static String getSdkVersion() {
        return getMetaData("game_sdk_version");
    }

    /**
     * "1" sandbox, "0" production.
     */
    public static String getEnvironment() {
        return getMetaData("game_environment");
    }

    public static String getAdjustToken() {
        return getMetaData("adjust_app_token");
    }

    public static String getWebClientId() {
        return getMetaData("google_web_client_id");
    }

    /**
     * API host (scheme, host, port) that replaces the built-in hosts when set.
     */
    public static String getApiHost() {
        return getMetaData("sdk_api_host");
    }
}
