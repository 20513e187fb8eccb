/*
 * Parses the text again on every call and reads one key from it.
 */
package com.lorretec.lv.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 JSON 文本里读一个字段；文本不是 JSON 对象或缺少整数字段时抛出 JSONException。
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getString(String key, String json) throws JSONException {
        // optString gives an empty string when the key is missing, while getInt throws
        // JSONException.
        return new JSONObject(json).optString(key);
    }

    public static int getInt(String key, String json) throws JSONException {
        return new JSONObject(json).getInt(key);
    }
}
