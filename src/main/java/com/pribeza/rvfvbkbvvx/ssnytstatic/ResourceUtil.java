/*
 * Looks up resources by name in the app's own package, and offers small helpers for the key hash,
 * time, time zone, email checks, query strings and null-safe text. Resources.getIdentifier returns
 * 0 when no resource has that name and type, so a misspelt name shows up only when the id is used.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TimeZone;

/**
 * Resource lookup by name (all lookup names share getIdentifier) and small text helpers.
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Forwards to getIdentifier unchanged, as do getResId and getId. The three differ only in
     * name.
     */
    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /**
     * Base64 of the SHA-1 of the package's first signing certificate (a Facebook key hash);
     * null when it cannot be read.
     */
    public static String getKeyHash(Context context, String packageName) {
        try {
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            MessageDigest md = MessageDigest.getInstance("SHA");
            // Only the first signing certificate is hashed. An empty signature array throws, and
            // the method then returns null.
            md.update(signatures[0].toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("getKeyHash " + e);
            return null;
        }
    }

    /** Current time in seconds. */
    public static String getSystemTime() {
        // Integer division drops the milliseconds; for example, 12,999 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isEmail(String text) {
        // Null or empty text is rejected before the pattern is applied.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** The url with each param appended as an encoded query parameter. */
    public static String appendParams(String url, Map<String, String> params) {
        // Query parameters already in the url are kept. New ones are added in the map's iteration
        // order, and appendQueryParameter encodes both keys and values.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** "" for null, else the text. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }
}
