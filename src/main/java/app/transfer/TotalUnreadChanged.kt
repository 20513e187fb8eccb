package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

/**
 * 总未读数变化事件
 */
data class TotalUnreadChanged(
    override val ownerUserId: String,
    override val eventId: String,
    override val occurredAt: Long,
    val source: LDInternalDomainEventSource,
    val totalUnread: Int            // 当前总未读数
) : DomainEvent
