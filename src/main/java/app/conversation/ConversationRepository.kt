package app.conversation

/**
 * 会话服务的类型标记：ServiceContainer.conversationManager 的类型。
 */
interface ConversationRepository
