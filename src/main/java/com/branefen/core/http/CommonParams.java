/*
 * Builds the shared map of string fields sent with requests: game and platform ids, app version
 * and package, device details, advertising ids, time and locale, and the logged-in account when
 * there is one. It also adds a timestamp, a random number and a signature over the two.
 * buildCommonParams fills the instance map and returns that same map object. getParams hands back
 * the map as it currently stands, so it stays empty until a build has run.
 */
package com.branefen.core.http;

import android.text.TextUtils;

import com.pribeza.rvfvbkbvvx.ssnytstatic.AppInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.DeviceInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.LanguageInfo;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.SignUtil;
import com.branefen.core.entity.GameInfo;
import com.branefen.core.thirdparty.AdjustTracker;
import com.branefen.core.thirdparty.AdvertisingIdHelper;
import com.sdk.login.util.AppManager;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    /**
     * Public and reused across builds: each build overwrites the keys it writes, but user_id or
     * token written by an earlier build stay in the map when a later build skips them.
     */
    public Map<String, String> params = new HashMap<>();

    public Map<String, String> buildCommonParams() {
        this.params.put("pid", GameInfo.getPid());
        this.params.put("gid", GameInfo.getGid());
        // The game id is written under both gid and game_id, and the model under both device and
        // device_model, so the two keys of each pair always carry the same value.
        this.params.put("game_id", GameInfo.getGid());
        this.params.put("version", AppInfo.getVersionName(AppManager.getInstance().getApplication()));
        this.params.put("refer", "google");
        this.params.put("device", DeviceInfo.getModel());
        this.params.put("device_brand", DeviceInfo.getBrand());
        this.params.put("device_manufacturer", DeviceInfo.getManufacturer());
        this.params.put("device_model", DeviceInfo.getModel());
        this.params.put("device_id", DeviceInfo.getAndroidId(AppManager.getInstance().getApplication()));
        this.params.put("device_os", DeviceInfo.getOsVersion());
        this.params.put("platform_id", GameInfo.getPlatformId());
        this.params.put("adid", AdjustTracker.getInstance().getAdid());
        this.params.put("google_adid", AdvertisingIdHelper.loadGaid());
        this.params.put("app_id", AppInfo.getPackageName(AppManager.getInstance().getApplication()));
        this.params.put("system_time", ResourceUtil.getSystemTime());
        this.params.put("time_zone", ResourceUtil.getTimeZone());
        this.params.put("language", LanguageInfo.getLanguage());
        this.params.put("sdk_version", GameInfo.getSdkVersion());
        // user_id and token are added only when a login account exists and that value is
        // non-empty, so a guest build normally carries neither key.
        if (AppManager.getInstance().getLoginConfigAccount() != null) {
            if (!TextUtils.isEmpty(AppManager.getInstance().getLoginConfigAccount().getUserId())) {
                this.params.put("user_id", AppManager.getInstance().getLoginConfigAccount().getUserId());
            }
            if (!TextUtils.isEmpty(AppManager.getInstance().getLoginConfigAccount().getToken())) {
                this.params.put("token", AppManager.getInstance().getLoginConfigAccount().getToken());
            }
        }
        String timestamp = System.currentTimeMillis() + "";
        // Math.random lies in [0,1), so the factor lies in [1,10) and the int cast truncates the
        // product to 100000..999999; for example 0.5 gives 5.5 * 100000 = 550000.
        String randomAt = ((int) (((Math.random() * 9.0d) + 1.0d) * 100000.0d)) + "";
        // The signature is taken over the timestamp text followed directly by the random digits,
        // e.g. timestamp T and 550000 sign the string T550000; both parts are also sent on their
        // own as vtimestamp and vrand.
        String sign = SignUtil.sign(timestamp + randomAt);
        this.params.put("vtimestamp", timestamp);
        this.params.put("vrand", randomAt);
        this.params.put("vsign", sign);
        this.params.put("sys_type", "android");
        return this.params;
    }

    public Map<String, String> getParams() {
        return this.params;
    }
}
