/*
 * Persists orders as Gson JSON strings in one private SharedPreferences file, storing either a
 * whole list or a single order under a key the caller chooses. Each save clears the file first, so
 * after any save the saved key is the only entry. Reads return an empty list or null when the key
 * is absent.
 */
package com.pribeza.jikguvadiwwk.cjahdOrderSyn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderStore {

    private static String prefFileName = "nqsdkorderjson.xml";

    public static List<OrderBaseInfo> loadOrderList(Context context, String key) {
        List<OrderBaseInfo> list = new ArrayList<>();
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            String result = preferences.getString(key, "");
            // A missing key reads as "" and falls through to the empty list; a parse or storage
            // error is logged and also yields that empty list rather than throwing.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<OrderBaseInfo>>() {
                }.getType();
                return gson.fromJson(result, type);
            }
        } catch (Throwable e) {
            Logger.verbose("getStringKeyForList e=" + e.toString());
        }
        return list;
    }

    public static OrderBaseInfo loadOrder(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        String result = preferences.getString(key, "");
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            Type type = new TypeToken<OrderBaseInfo>() {
            }.getType();
            return gson.fromJson(result, type);
        }
        return null;
    }

    public static void saveOrderList(Context context, String key, List<OrderBaseInfo> list) {
        if (context == null) return;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // clear removes every key in the file, not just this one; for example, saving under
            // key B after key A leaves only B. commit writes synchronously before it returns.
            editor.clear();
            editor.putString(key, json);
            editor.commit();
        } catch (Throwable e) {
            Logger.verbose("setSharePreferencesList e=" + e.toString());
        }
    }

    public static void saveOrder(Context context, String key, OrderBaseInfo baseInfo) {
        if (context == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(baseInfo);
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses the same clear-then-put as saveOrderList, so saving a single order wipes any list
        // stored under another key.
        editor.clear();
        editor.putString(key, json);
        editor.commit();
    }

}
