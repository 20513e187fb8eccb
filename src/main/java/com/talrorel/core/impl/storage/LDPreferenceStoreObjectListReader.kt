/*
 * Decodes a JSON list preference with the store's Gson and typeOfT; a missing key, bad JSON or
 * non-list result gives the default, while a null decode passes through.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences
import java.lang.reflect.Type

internal class LDPreferenceStoreObjectListReader(
    private val key: String,
    private val storage: LDPreferenceStore,
    private val defaultValue: List<*>,
    private val typeOfT: Type,
) : (SharedPreferences) -> List<*>? {
    override fun invoke(prefs: SharedPreferences): List<*>? {
        val raw = prefs.getString(key, null) ?: return defaultValue
        return runCatching { storage.gson.fromJson(raw, typeOfT) as List<*>? }.getOrDefault(defaultValue)
    }
}
