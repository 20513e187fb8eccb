/*
 * Marks a failed send task's message for retry in the repository chosen for that task: image and
 * media tasks get the uploading status, and text and forward tasks get sending.
 */
package com.talrorel.core.impl.protocol.send

import app.chat.message.send.LDPersistedSendTask as PersistedSendTask
import com.talrorel.core.common.chat.model.LDSendStatus

internal suspend fun LDMessageSendManager.retryFailedTask(retriedTask: PersistedSendTask) {
    val repo = repositoryFor(retriedTask)
    // Status code stored for the retried message, chosen by task type
    val nextStatus = when (retriedTask.type) {
        LDSendTaskType.IMAGE,
        LDSendTaskType.MEDIA,
        -> LDSendStatus.UPLOADING.raw

        LDSendTaskType.TEXT,
        LDSendTaskType.FORWARD,
        -> LDSendStatus.SENDING.raw
    }
    // Only the stored message status changes here; this function does not start the task again.
    repo.markRetry(retriedTask.messageId, nextStatus)
}
