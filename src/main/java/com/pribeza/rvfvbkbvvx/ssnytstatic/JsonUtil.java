/*
 * Serialises objects to JSON through one shared Gson instance.
 */
package com.pribeza.rvfvbkbvvx.ssnytstatic;

import com.google.gson.Gson;

/**
 * Gson serialisation.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
