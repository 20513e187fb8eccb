package com.talrorel.core.impl.storage.message.db.database

import androidx.room.migration.Migration

/**
 * 消息数据库（LDMessageDatabase）的迁移。
 */
object LDMessageMigrations {
    /** 按版本顺序的全部迁移；版本 1 是首个版本，所以为空。 */
    val ALL_MIGRATIONS: Array<Migration> = emptyArray()
}
