package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

/**
 * 用户资料发生变化的事件
 */
data class UserProfileChanged(
    override val ownerUserId: String,
    override val eventId: String,
    override val occurredAt: Long,
    val source: LDInternalDomainEventSource,
    val userIds: List<String>,      // 变化的用户ID列表
    val fields: Set<String>         // 变化的字段
) : DomainEvent
