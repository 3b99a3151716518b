/*
 * Collects device facts: the Android id, either raw or hashed, and Build's brand, manufacturer,
 * model and OS release.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;

/**
 * Device facts for the request params.
 */
public class DeviceInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Digest (CryptoUtil) of the Android id. */
    public static String getHashedId(Context context) {
        // toSafeString turns a null id into "", so the digest gets an empty byte array instead of
        // throwing.
        return CryptoUtil.digest(ResourceUtil.toSafeString(getAndroidId(context)).getBytes(StandardCharsets.UTF_8));
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
