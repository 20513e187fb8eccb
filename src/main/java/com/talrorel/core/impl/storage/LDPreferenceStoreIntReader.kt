/*
 * Reads one int preference, or the default when the key is absent, as a read function for
 * observePreference.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences

internal class LDPreferenceStoreIntReader(
    private val key: String,
    private val defaultValue: Int,
) : (SharedPreferences) -> Int {
    override fun invoke(prefs: SharedPreferences): Int = prefs.getInt(key, defaultValue)
}
