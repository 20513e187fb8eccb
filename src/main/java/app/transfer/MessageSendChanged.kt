package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

/**
 * 消息发送任务状态变化的事件
 */
data class MessageSendChanged(
    override val ownerUserId: String,
    override val eventId: String,
    override val occurredAt: Long,
    val source: LDInternalDomainEventSource,
    val taskId: String,               // 发送任务ID
    val state: String,                // 当前状态
    val progress: Int? = null,        // 发送进度（可选）
    val clientMessageId: String? = null,  // 客户端消息ID（可选）
    val error: String? = null         // 错误信息
) : DomainEvent
