/*
 * Persists SDK values in the private preference file "sdk_prefs".
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file. put stores by the value's type (Integer, Long, Boolean, else its
 * text); get reads by the default value's type and returns it as Object.
 */
public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Float, Double and other types are stored as their toString text. A null value writes
            // a null string, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // that follows already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The stored value must have the default's type. For example, after put(key, 5L), get(key,
        // 0L) returns 5L, but get(key, 0) throws ClassCastException.
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
