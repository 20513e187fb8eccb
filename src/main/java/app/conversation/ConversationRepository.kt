package app.conversation

/**
 * 会话服务的类型标记：ServiceContainer.conversationManager 与 SdkClient.getContactManager 的类型。
 */
interface ConversationRepository
