/*
 * Sends the key's current value, then re-reads and sends it on each change to that key, until the
 * channel closes and the listener is unregistered.
 */
package com.talrorel.core.impl.storage

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun <T> ProducerScope<T>.observePreference(
    read: (SharedPreferences) -> T,
    storage: LDPreferenceStore,
    key: String,
) {
    trySend(read(storage.prefs))
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == null || changedKey == key) trySend(read(storage.prefs))
    }
    storage.prefs.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { storage.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
}
