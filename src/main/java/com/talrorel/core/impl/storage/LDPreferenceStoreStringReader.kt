/*
 * Reads one string preference, returning the default when it is absent; a read function for
 * observePreference.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences

internal class LDPreferenceStoreStringReader(
    private val key: String,
    private val defaultValue: String?,
) : (SharedPreferences) -> String? {
    override fun invoke(prefs: SharedPreferences): String? = prefs.getString(key, defaultValue) ?: defaultValue
}
