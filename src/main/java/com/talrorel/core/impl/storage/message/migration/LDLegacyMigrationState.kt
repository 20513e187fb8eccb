/*
 * Keeps per-user legacy-migration progress in a private SharedPreferences file under keys prefixed
 * with the user id: an overall Status, one boolean per Step, start and finish timestamps, a mapper
 * version and a sync-checkpoint flag. Readers return a default (NOT_STARTED, false) when
 * preferences can't be opened or a read throws. Writers then do nothing, so callers never see
 * exceptions. Writes use apply(), so they reach storage asynchronously.
 */
package com.talrorel.core.impl.storage.message.migration

import android.content.Context
import android.content.SharedPreferences
import base.util.context.AppContextHolder

/**
 * 迁移状态与步骤完成标记
 *
 * 说明：
 * - 采用 SharedPreferences，按用户隔离 key。
 */
object LDLegacyMigrationState {
    /** 迁移状态 */
    enum class Status {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        GAVE_UP
    }

    /** 迁移步骤（细粒度 checkpoint） */
    enum class Step(val key: String) {
        /**
         * Each key is appended to the user prefix, e.g. "42__step_user", and stored as a boolean.
         */
        USER_PROFILE("step_user"),
        FRIEND("step_friend"),
        CONVERSATION("step_conv"),
        MESSAGE("step_msg"),
        NOTIFICATION("step_notif"),
        NOTIFICATION_UNREAD_STATE("step_notif_unread"),
        CONVERSATION_SETTING("step_conv_setting"),
        FTS_INDEX("step_fts"),
        SELF_CHECK("step_check")
    }

    /**
     * 查询迁移状态（无记录默认 NOT_STARTED）
     */
    fun getStatus(userId: String): Status {
        val p = getPreferences() ?: return Status.NOT_STARTED
        val raw = kotlin.runCatching { p.getString(userKey(userId, "status"), null) }.getOrNull()
            ?: return Status.NOT_STARTED
        return kotlin.runCatching { Status.valueOf(raw) }.getOrElse { Status.NOT_STARTED }
    }

    fun setStatus(userId: String, status: Status) {
        val p = getPreferences() ?: return
        runCatching {
            val e = p.edit().putString(userKey(userId, "status"), status.name)
            when (status) {
                Status.IN_PROGRESS -> {
                    // started_at is written only once, so setting IN_PROGRESS again on a retry
                    // keeps the first start time; contains() sees stored values, not this editor's
                    // pending ones.
                    if (!p.contains(userKey(userId, "started_at"))) {
                        e.putLong(userKey(userId, "started_at"), System.currentTimeMillis())
                    }
                }
                Status.COMPLETED, Status.GAVE_UP -> {
                    // finished_at is overwritten on every COMPLETED or GAVE_UP call.
                    e.putLong(userKey(userId, "finished_at"), System.currentTimeMillis())
                }
                else -> Unit
            }
            // The status and any timestamp go out together in one apply(); an exception here is
            // swallowed by runCatching.
            e.apply()
        }
    }

    /**
     * 查询步骤是否已完成
     */
    fun isStepDone(userId: String, step: Step): Boolean {
        val p = getPreferences() ?: return false
        // A step never marked, including for a brand-new user, reads as false.
        return runCatching { p.getBoolean(userKey(userId, step.key), false) }.getOrDefault(false)
    }

    /**
     * 标记步骤完成
     */
    fun markStepDone(userId: String, step: Step) {
        val p = getPreferences() ?: return
        runCatching { p.edit().putBoolean(userKey(userId, step.key), true).apply() }
    }

    /**
     * 标记 mapper 版本
     */
    fun markMapperVersion(userId: String) {
        val p = getPreferences() ?: return
        runCatching {
            p.edit().putInt(userKey(userId, "mapper_ver"), 1)
                .apply()
        }
    }

    /** SharedPreferences 文件名 */
    private const val PREFS_NAME = "ld_legacy_migration"

    /**
     * Returns null when the application context can't be obtained or the call throws, which turns
     * every other member into a no-op or default.
     */
    fun getPreferences(): android.content.SharedPreferences? {
        return kotlin.runCatching {
            AppContextHolder.appContext().getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
            )
        }.getOrNull()
    }

    /** 按用户隔离 key */
    fun userKey(userId: String, key: String) = "${userId}__$key"

    /**
     * 清除用户所有状态
     */
    fun clearUserState(userId: String) {
        val p = getPreferences() ?: return
        runCatching {
            val editor = p.edit()
            // Matches the prefix userKey builds, e.g. userId "42" removes "42__status" and
            // "42__step_msg" while other users' keys stay.
            val keysToRemove = p.all.keys.filter { it.startsWith("${userId}__") }
            for (key in keysToRemove) editor.remove(key)
            editor.apply()
        }
    }

    /**
     * 标记同步检查点初始化已完成
     */
    fun markSyncCheckpointPrimed(userId: String) {
        val p = getPreferences() ?: return
        runCatching {
            p.edit().putBoolean(userKey(userId, "sync_checkpoint_primed"), true).apply()
        }
    }

    /**
     * 是否失败次数过多（达到上限）
     */
    fun hasTooManyFailures(userId: String): Boolean {
        val p = getPreferences() ?: return false
        val f = runCatching { p.getInt(userKey(userId, "failures"), 0) }.getOrDefault(0)
        // No stored count reads as 0; 2 gives false, 3 or more gives true.
        return f >= 3
    }
}
