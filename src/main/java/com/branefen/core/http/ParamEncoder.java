/*
 * Turns a flat string map into JSON object text; for example, a→1 gives {"a":"1"}.
 */
package com.branefen.core.http;

import org.json.JSONObject;

import java.util.Map;

/**
 * Request body encoding.
 */
public class ParamEncoder {

    /** The params as a JSON object text. */
    public static String encode(Map<String, String> params) {
        return new JSONObject(params).toString();
    }
}
