/*
 * Each method first calls isNull, which is true for an absent key and for JSON null alike, and
 * only then reads the value. In the number reads, a value of the wrong type ends in the catch and
 * also comes back as null.
 */
package com.zendaren.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Optional values that come back as null when the key is absent or holds JSON null, where the
 * opt methods of JSONObject would give "null", 0 or NaN.
 */
public final class JsonUtils {
    /**
     * Numbers and booleans come back as their text.
     */
    public static String optStringOrNull(JSONObject json, String key) {
        // After isNull, optString turns any present value into text, so a nested object or array
        // comes back as its JSON text.
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Null also for a value that is not a number.
     */
    public static Integer optIntegerOrNull(JSONObject json, String key) {
        try {
            // getInt also takes numeric strings and cuts off fractions, so 3.9 and "3" both give
            // 3; anything else throws and becomes null.
            return json.isNull(key) ? null : json.getInt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Double optDoubleOrNull(JSONObject json, String key) {
        try {
            // getDouble also takes numeric strings, so "2.5" gives 2.5.
            return json.isNull(key) ? null : json.getDouble(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
