package com.talrorel.core.impl.conversation

import app.conversation.ConversationRepository

/**
 * 会话管理服务，放入 ServiceContainer 的 conversationManager。
 */
internal object LDConversationManagerImpl : ConversationRepository
