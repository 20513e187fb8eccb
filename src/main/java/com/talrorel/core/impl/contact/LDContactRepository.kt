package com.talrorel.core.impl.contact

import app.friend.data.RepositoryProvider
import com.talrorel.core.impl.storage.conversation.LDConversationRepository
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的联系人仓库（friend_relations）。
 */
class LDContactRepository(
    private val db: LDMessageDatabase,
    private val networkManager: RepositoryProvider,
    private val conversationRepository: LDConversationRepository,
)
