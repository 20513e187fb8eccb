/*
 * Domain event for one task's state: owner, event id and time, task id, state, optional progress,
 * task type, conversation and message ids, local path, remote URL and error; source defaults to
 * RUNTIME_TASK.
 */
package app.transfer

import com.talrorel.core.impl.event.LDInternalDomainEventSource

data class TransferChanged(
    override val ownerUserId: String,
    override val eventId: String,
    override val occurredAt: Long,
    val source: LDInternalDomainEventSource = LDInternalDomainEventSource.RUNTIME_TASK,
    val taskId: String,
    val state: String,
    val progress: Int?,
    val taskType: String,
    val conversationId: String?,
    val messageId: String?,
    val localPath: String?,
    val remoteUrl: String?,
    val error: String? = null,
) : DomainEvent
