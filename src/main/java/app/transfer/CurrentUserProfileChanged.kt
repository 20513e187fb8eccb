package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

/**
 * 当前用户自己的资料发生变化事件
 */
data class CurrentUserProfileChanged(
    override val ownerUserId: String,
    override val eventId: String,
    override val occurredAt: Long,
    val source: LDInternalDomainEventSource,
    val userId: String,         // 用户ID
    val fields: Set<String>     // 变化的字段
) : DomainEvent
