/*
 * Adapts homeListRow for query; userId is null when the selected columns do not include userId.
 */
package com.talrorel.core.impl.storage.message.migration

import android.database.Cursor
import app.data.legacy.rows.LegacyHomeListRow

/**
 * 把旧库 home_list 的一行转成 [LegacyHomeListRow]，含所属用户的 userId 列。
 */
internal class HomeListWithOwnerReader(private val legacy: LDLegacyMmSdkDatabase) : (Cursor) -> LegacyHomeListRow {
    override fun invoke(cursor: Cursor): LegacyHomeListRow = legacy.homeListRow(cursor, owner = true)
}
