package com.talrorel.core.impl.storage.message.migration

import lib.im.sdk.core.diagnostics.logging.SdkLogger

/**
 * 旧版 SDK 数据迁移：用户会话就绪且旧库存在时，依次执行尚未完成的步骤（见 [LDLegacyMigrationState]）。
 */
internal object LDLegacyDataMigrator {
    private const val TAG = "LDLegacyDataMigrator"

    /**
     * 记录一个步骤的日志。
     */
    fun log(step: String, message: String) {
        SdkLogger.log(TAG, "[$step] $message")
    }
}
