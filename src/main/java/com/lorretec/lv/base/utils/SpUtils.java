/*
 * Wraps one private SharedPreferences file behind a single shared instance, and fetches the file
 * from the application context on every call. UserInfo is stored as a Gson JSON string under one
 * key. The typed put methods write through apply, so a read right after a write in the same
 * process sees the new value, while the disk write may finish later.
 */
package com.lorretec.lv.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorretec.lv.base.bean.UserInfo;

import java.util.Set;

/**
 * 应用自己的 SharedPreferences 存储：用户信息、token 与各类型的值。
 */
public final class SpUtils {
    private static final String PREFS_NAME = "lv_sp";
    private static final String KEY_USER_INFO = "userInfo";
    private static final SpUtils INSTANCE = new SpUtils();
    private final Gson gson = new Gson();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 已保存的用户信息，没有时为 null */
    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        // If the stored text is not valid JSON for UserInfo, Gson throws instead of returning
        // null.
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    /** 保存用户信息，null 时清除 */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // Removing the key makes later getUserInfo calls return null rather than an empty
            // parsed object.
            prefs().edit().remove(KEY_USER_INFO).apply();
        } else {
            put(KEY_USER_INFO, gson.toJson(userInfo));
        }
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    /** 没有时返回 "" */
    public String getString(String key) {
        // An empty default means a missing key and a stored empty string cannot be told apart.
        return prefs().getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
