/*
 * Read-only access to the old SDK's per-user SQLite file. query opens the file, runs one raw
 * query, maps each row through a reader, then closes cursor and database, so no connection is held
 * between calls. friendRows and readUserProfile build LegacyUserRow values through userRow, and
 * homeListRow is the mapper that HomeListReader and HomeListWithOwnerReader hand to query. The
 * Cursor helpers turn missing columns and NULLs into null, and the row builders replace those with
 * defaults.
 */
package com.talrorel.core.impl.storage.message.migration

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.data.legacy.rows.LegacyHomeListRow
import app.data.legacy.rows.LegacyUserRow
import sdk.app.context.AppContext
import java.io.File

/**
 * 旧版 SDK 为某个用户留下的 SQLite 数据库（只读）。
 *
 * 表与列即 app.data.legacy.rows 中 Legacy*Row 的字段：home_list、friend、user、message。
 */
internal class LDLegacyMmSdkDatabase(private val file: File) {

    /**
     * 执行查询，用 [reader] 把每一行转成结果；每次查询只读打开一次数据库。
     */
    fun <T> query(sql: String, args: Array<String>, reader: (Cursor) -> T): List<T> =
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { c ->
                val rows = ArrayList<T>(c.count)
                // The cursor starts before the first row and moveToNext returns false past the
                // last one, so an empty result gives an empty list.
                while (c.moveToNext()) rows.add(reader(c))
                rows
            }
        }

    /**
     * 该用户好友的用户行（friend 表中 userId 为该用户的行；user 表没有该好友时取 friend 表的名字与头像）。
     */
    fun friendRows(userId: String): List<LegacyUserRow> = query(
        "SELECT f.friendId AS id, COALESCE(u.name, f.name) AS name, COALESCE(u.imgURL, f.avatarUrl) AS imgURL, " +
            "u.userPhone AS userPhone, u.signature AS signature, COALESCE(u.createTime, f.createTime) AS createTime " +
            "FROM friend f LEFT JOIN user u ON u.id = f.friendId WHERE f.userId = ?",
        arrayOf(userId),
        ::userRow
    )

    /**
     * 该用户自己的用户行；没有时为 null。
     */
    fun readUserProfile(userId: String): LegacyUserRow? =
        query("SELECT * FROM user WHERE id = ?", arrayOf(userId), ::userRow).firstOrNull()

    /**
     * home_list 的一行；owner 为 false 时不读 userId 列。
     */
    fun homeListRow(c: Cursor, owner: Boolean): LegacyHomeListRow = LegacyHomeListRow(
        id = c.str("id").orEmpty(),
        userId = if (owner) c.str("userId") else null,
        name = c.str("name"),
        avatarUrl = c.str("avatarUrl"),
        latestMessage = c.str("latestMessage"),
        messageTime = c.long("messageTime") ?: 0L,
        unreadCount = c.long("unreadCount")?.toInt() ?: 0,
        isTop = c.flag("isTop"),
        isRemind = c.flag("isRemind"),
        type = c.long("type")?.toInt() ?: 0,
        seq = c.long("seq") ?: 0L,
        isHidden = c.flag("isHidden"),
        isArchived = c.flag("isArchived"),
        updateTime = c.long("updateTime")
    )

    /**
     * Fields are read by column name, so a query must expose id, name, imgURL, userPhone,
     * signature and createTime, aliasing them where needed as friendRows does. An absent column
     * yields null, and id falls back to an empty string.
     */
    private fun userRow(c: Cursor) = LegacyUserRow(
        id = c.str("id").orEmpty(),
        name = c.str("name"),
        imgURL = c.str("imgURL"),
        userPhone = c.str("userPhone"),
        signature = c.str("signature"),
        createTime = c.long("createTime")
    )

    /**
     * getColumnIndex returns -1 for a column the result does not have; that case and SQL NULL both
     * give null instead of an exception.
     */
    private fun Cursor.str(column: String): String? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getString(it) }

    private fun Cursor.long(column: String): Long? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let { getLong(it) }

    /**
     * Any non-zero integer is true; NULL or a missing column is false.
     */
    private fun Cursor.flag(column: String): Boolean = (long(column) ?: 0L) != 0L

    companion object {
        /** 旧库文件：{databases}/mm_sdk_{userId}.db。 */
        fun fileFor(userId: String): File = AppContext.get().getDatabasePath("mm_sdk_$userId.db")
    }
}
