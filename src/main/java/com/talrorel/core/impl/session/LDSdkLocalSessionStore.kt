/*
 * Stores one user id and token pair in private shared preferences through a Gson-backed preference
 * store. Reading returns null unless both stored fields are non-blank. Saving trims both values
 * and writes nothing when either trims to empty.
 */
package com.talrorel.core.impl.session

import android.content.Context
import com.blankj.utilcode.util.Utils
import core.session.LocalSession
import core.storage.PreferenceStorage
import core.storage.PreferenceStore
import com.google.gson.Gson

object LDSdkLocalSessionStore {

    private val EMPTY_SESSION = LocalSession()
    /**
     * Built once on first use, under a lock, because it needs the application context.
     */
    private val store: PreferenceStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PreferenceStorage(
            Utils.getApp().applicationContext.getSharedPreferences(
                "ld_core_session_store",
                Context.MODE_PRIVATE,
            ),
            Gson(),
        )
    }

    suspend fun read(): LocalSession? {
        val session = store.get(
            key = "ld_sdk_local_session",
            defaultValue = EMPTY_SESSION,
            clazz = LocalSession::class.java,
        )
        // A stored record with a blank user id or blank token counts as no session.
        return session.takeIf {
            it.userId.isNotBlank() && it.token.isNotBlank()
        }
    }

    suspend fun save(
        userId: String,
        token: String,
    ) {
        val normalizedUserId = userId.trim()
        val normalizedToken = token.trim()
        // For example, a token of only spaces trims to empty, so any existing session stays as it
        // was.
        if (normalizedUserId.isEmpty() || normalizedToken.isEmpty()) {
            return
        }
        store.put(
            key = "ld_sdk_local_session",
            value = LocalSession(
                userId = normalizedUserId,
                token = normalizedToken,
            ),
        )
    }
}
