package com.talrorel.core.impl.storage.conversation

import app.message.store.LDIncomingMessageEntry
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的会话仓库（ld_conversation）。
 */
class LDConversationRepository(private val db: LDMessageDatabase) {

    /**
     * 收到消息后更新会话：没有时创建，更新最后一条消息，新插入的消息计入未读。
     *
     * @param insertedMessageIds 本次新插入的消息 ID（重复送达的消息不在其中）
     * @param fromHistory 是否来自历史同步
     */
    suspend fun upsertIncomingEntries(
        entries: List<LDIncomingMessageEntry>,
        scene: Int,
        insertedMessageIds: List<String>,
        fromHistory: Boolean = false,
    ): Unit = throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")
}
