package com.talrorel.core.impl.storage.message.migration

import android.database.Cursor
import app.data.legacy.rows.LegacyHomeListRow

/**
 * 把旧库 home_list 的一行转成 [LegacyHomeListRow]（表中没有 userId 列）。
 */
internal class HomeListReader(private val legacy: LDLegacyMmSdkDatabase) : (Cursor) -> LegacyHomeListRow {
    override fun invoke(cursor: Cursor): LegacyHomeListRow =
        throw NotImplementedError("Legacy data migration: section G of shared/JOBS.md")
}
