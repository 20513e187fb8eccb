package com.talrorel.core.impl.storage.chat

import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的命令落库：把收到的命令（删除、修改消息，归档，免打扰……）应用到本地存储。
 */
class LDCommandStore(private val db: LDMessageDatabase) {

    /**
     * 应用一帧命令（实时或历史命令的 IMMessage 字节）。
     */
    suspend fun applyPayload(payload: ByteArray): Unit =
        throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")
}
