/*
 * Reads one boolean preference, falling back to the default when the key is absent; serves as a
 * read function for observePreference.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences

internal class LDPreferenceStoreBooleanReader(
    private val key: String,
    private val defaultValue: Boolean,
) : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean = prefs.getBoolean(key, defaultValue)
}
