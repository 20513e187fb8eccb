package com.talrorel.core.impl.storage.chat

import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的消息已读与送达状态（会话游标）。
 */
class LDMessageStateStore(
    private val db: LDMessageDatabase,
    private val chatRepository: LDChatRepository,
)
