/*
 * Adapts LDLegacyMmSdkDatabase.homeListRow to a function type, so it can be passed as the reader
 * to query.
 */
package com.talrorel.core.impl.storage.message.migration

import android.database.Cursor
import app.data.legacy.rows.LegacyHomeListRow

/**
 * 把旧库 home_list 的一行转成 [LegacyHomeListRow]，不读所属用户（userId 为 null）。
 */
internal class HomeListReader(private val legacy: LDLegacyMmSdkDatabase) : (Cursor) -> LegacyHomeListRow {
    override fun invoke(cursor: Cursor): LegacyHomeListRow = legacy.homeListRow(cursor, owner = false)
}
