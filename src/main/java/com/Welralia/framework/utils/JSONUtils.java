/*
 * Static helpers that read org.json values with fallbacks: null containers, missing keys and
 * values of the wrong type come back as an empty string, 0, or a new empty JSONObject or
 * JSONArray.
 */
package com.Welralia.framework.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: a missing key or bad input gives "", 0 or an empty object or array, so
 * callers never check for null.
 */
public class JSONUtils {

    public static String getString(String key, JSONObject jsonObject) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give ""
        // rather than the text "null".
        if (jsonObject == null || jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key, "");
    }

    public static int getInt(String key, JSONObject jsonObject) {
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static JSONObject getJSONObject(String key, JSONObject jsonObject) {
        JSONObject value = jsonObject == null ? null : jsonObject.optJSONObject(key);
        // When the key is absent or not an object, a new empty object is returned so callers can
        // chain reads; it is not put into the parent.
        return value == null ? new JSONObject() : value;
    }

    public static JSONObject getJSONObject(int index, JSONArray jsonArray) {
        JSONObject value = jsonArray == null ? null : jsonArray.optJSONObject(index);
        return value == null ? new JSONObject() : value;
    }

    public static JSONArray getJSONArray(String key, JSONObject jsonObject) {
        JSONArray value = jsonObject == null ? null : jsonObject.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    public static void putObject(String key, Object value, JSONObject jsonObject) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject parseJSONObjectFromString(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
