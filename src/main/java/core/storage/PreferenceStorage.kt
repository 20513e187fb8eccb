/*
 * Stores each value as a Gson JSON string under its key in SharedPreferences. Reading deserializes
 * the string into the given class and falls back to the default.
 */
package core.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.cast

/**
 * 基于 [SharedPreferences] 与 [Gson] 的键值存储方案。
 */
class PreferenceStorage(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : PreferenceStore {
    override suspend fun <T> put(key: String, value: T) {
        val json = gson.toJson(value)
        // apply() writes to disk asynchronously, so put returns before the write is committed.
        prefs.edit().putString(key, json).apply()
    }

    override suspend fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> get(key: String, defaultValue: T, clazz: Class<T>): T {
        // A missing key returns the default without parsing.
        val json = prefs.getString(key, null) ?: return defaultValue
        // 解析失败或结果不是 clazz 的实例（含 null）时返回默认值
        return runCatching { (clazz as Class<Any>).kotlin.cast(gson.fromJson(json, clazz)) as T }.getOrElse { defaultValue }
    }
}
