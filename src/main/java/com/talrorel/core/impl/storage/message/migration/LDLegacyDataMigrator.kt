/*
 * Carries a user's legacy SDK data into that user's LDMessageDatabase. onSessionReady checks the
 * legacy file and the stored status, claims the user in the running set and launches migrate in
 * sdkScope. migrate runs the user-profile step, then the blacklist carry and the conversation
 * step, skipping steps already marked done. It then records COMPLETED, or a failure count that can
 * lead to GAVE_UP. The claim is released in finally, so a later session can retry.
 */
package com.talrorel.core.impl.storage.message.migration

import app.data.legacy.rows.readStringKeys
import app.db.entity.LDFriendRelationEntity
import app.message.storage.registry.MessageStorageRegistry
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Status
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Step
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * 旧版 SDK 数据迁移：用户会话就绪且旧库存在时，依次执行尚未完成的步骤（见 [LDLegacyMigrationState]）。
 */
internal object LDLegacyDataMigrator {
    private const val TAG = "LDLegacyDataMigrator"

    /** 旧 DataStore 中的黑名单：逗号分隔的用户 ID，迁入好友关系的 isBlocked。 */
    private const val KEY_BLACK_LIST = "black_list"

    /**
     * Created on first use, so loading this object does not create the scope.
     */
    private val sdkScope: CoroutineScope by lazy { LDLegacyDataMigratorSdkScope() }

    /** 正在迁移的用户：同一用户不会同时迁移两次。 */
    private val running: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * 记录一个步骤的日志。
     */
    fun log(step: String, message: String) {
        SdkLogger.log(TAG, "[$step] $message")
    }

    /**
     * 会话就绪时调用：旧库存在、迁移未完成也未放弃且未在进行时，在 sdkScope 中迁移；返回启动的任务。
     */
    fun onSessionReady(userId: String): Job? {
        // With no legacy file nothing is read or written and no job starts.
        val file = LDLegacyMmSdkDatabase.fileFor(userId).takeIf { it.exists() } ?: return null
        val status = LDLegacyMigrationState.getStatus(userId)
        // running.add comes last, so the user is claimed only when the status checks pass. It
        // returns false while another migration of the same user is active, so concurrent calls
        // start at most one job.
        if (status == Status.COMPLETED || status == Status.GAVE_UP || !running.add(userId)) return null
        return sdkScope.launch {
            try {
                migrate(userId, LDLegacyMmSdkDatabase(file))
            } finally {
                // Runs after success, failure or cancellation, so the user is never left claimed.
                running.remove(userId)
            }
        }
    }

    /**
     * 执行尚未完成的步骤；失败时记一次失败，失败过多（[LDLegacyMigrationState.hasTooManyFailures]）后放弃。
     */
    private suspend fun migrate(userId: String, legacy: LDLegacyMmSdkDatabase) {
        // One timestamp for the whole run, so every row written in it gets the same
        // localUpdatedAt.
        val now = System.currentTimeMillis()
        LDLegacyMigrationState.setStatus(userId, Status.IN_PROGRESS)
        try {
            val db = MessageStorageRegistry.getDatabase(userId)
            if (!LDLegacyMigrationState.isStepDone(userId, Step.USER_PROFILE)) stepUserProfile(legacy, userId, db, now)
            if (!LDLegacyMigrationState.isStepDone(userId, Step.CONVERSATION)) {
                // Must precede stepConversation, which reads isBlocked. On a retry it runs again,
                // and that only sets isBlocked to true again.
                carryBlackList(userId, db, now)
                stepConversation(legacy, userId, db, now)
            }
            LDLegacyMigrationState.setStatus(userId, Status.COMPLETED)
        } catch (e: CancellationException) {
            // Rethrown so a cancellation is not counted as a failure; the status then stays
            // IN_PROGRESS, which a later onSessionReady still retries.
            throw e
        } catch (t: Throwable) {
            SdkLogger.e(TAG, "migration of $userId failed", t)
            // Without preferences the failure is only logged, not counted.
            val prefs = LDLegacyMigrationState.getPreferences() ?: return
            val key = LDLegacyMigrationState.userKey(userId, "failures")
            // Per-user counter; for example, a third failure stores 3, and hasTooManyFailures
            // decides whether that means GAVE_UP, after which onSessionReady never starts this
            // user again.
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
            if (LDLegacyMigrationState.hasTooManyFailures(userId)) LDLegacyMigrationState.setStatus(userId, Status.GAVE_UP)
        }
    }

    /**
     * 旧 DataStore 的黑名单写入 friend_relations.isBlocked，会话步骤据此隐藏会话、未读置 0。
     */
    private suspend fun carryBlackList(userId: String, db: LDMessageDatabase, now: Long) {
        // orEmpty lets an absent key go through the same split and filter as a stored list.
        val ids = readStringKeys(userId, setOf(KEY_BLACK_LIST))[KEY_BLACK_LIST].orEmpty().split(',')
            .map(LDLegacyDataMigratorBlackListTrim).filter(LDLegacyDataMigratorBlackListNotEmpty)
        // No blocked IDs means nothing is read or written.
        if (ids.isEmpty()) return
        // Existing relations are loaded first so that copy keeps their other columns and changes
        // only isBlocked and localUpdatedAt. IDs without a relation get a new entity whose other
        // fields take the constructor defaults.
        val existing = db.getFriendRelationDao().listConversationRecords(ids).associateBy { it.friendId }
        db.getFriendRelationDao().saveConversations(ids.map {
            existing[it]?.copy(isBlocked = true, localUpdatedAt = now)
                ?: LDFriendRelationEntity(friendId = it, isBlocked = true, localUpdatedAt = now)
        })
        log("black_list", "blocked=${ids.size}")
    }
}
