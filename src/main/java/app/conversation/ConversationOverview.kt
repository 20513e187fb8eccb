package app.conversation

/**
 * 会话概览：即 [app.conversation.store.overview.LDConversationOverviewRecord]。
 */
typealias ConversationOverview = app.conversation.store.overview.LDConversationOverviewRecord
