package app.event

import com.talrorel.core.common.event.LDDomainEventType

/**
 * SDK 内部领域事件。
 */
data class LDDomainEvent(
    val type: LDDomainEventType,
    val ownerUserId: String,
    val eventId: String,
    val occurredAt: Long,
    val entityIds: List<String> = emptyList(),
    val taskId: String? = null,
    val conversationId: String? = null,
    val messageId: String? = null,
)
