package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

/**
 * 会话列表发生变化的事件
 */
data class ConversationChanged(
    override val ownerUserId: String,               // 哪个用户的会话
    override val eventId: String,                   // 事件ID
    override val occurredAt: Long,                  // 发生时间
    val source: LDInternalDomainEventSource,        // 来源
    val conversationIds: List<String>,              // 变化的会话ID列表
    val fields: Set<String>                         // 变化的字段
) : DomainEvent
