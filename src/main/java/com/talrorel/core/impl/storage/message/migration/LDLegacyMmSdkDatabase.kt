package com.talrorel.core.impl.storage.message.migration

import android.database.Cursor
import app.data.legacy.rows.LegacyUserRow
import java.io.File

/**
 * 旧版 SDK 为某个用户留下的 SQLite 数据库（只读）。
 */
internal class LDLegacyMmSdkDatabase(private val file: File) {

    /**
     * 执行查询，用 [reader] 把每一行转成结果。
     */
    fun <T> query(sql: String, args: Array<String>, reader: (Cursor) -> T): List<T> =
        throw NotImplementedError("Legacy data migration: section G of shared/JOBS.md")

    /**
     * 该用户好友的用户行。
     */
    fun friendRows(userId: String): List<LegacyUserRow> =
        throw NotImplementedError("Legacy data migration: section G of shared/JOBS.md")

    /**
     * 该用户自己的用户行；没有时为 null。
     */
    fun readUserProfile(userId: String): LegacyUserRow? =
        throw NotImplementedError("Legacy data migration: section G of shared/JOBS.md")
}
