/*
 * Decodes a JSON-stored object preference into clazz with the store's Gson, giving the default
 * when the key is missing or decoding throws.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences

internal class LDPreferenceStoreObjectReader(
    private val key: String,
    private val storage: LDPreferenceStore,
    private val defaultValue: Any?,
    private val clazz: Class<*>,
) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? {
        val raw = prefs.getString(key, null) ?: return defaultValue
        return runCatching { storage.gson.fromJson(raw, clazz) }.getOrDefault(defaultValue)
    }
}
