package com.talrorel.core.impl.protocol.send

import app.chat.message.send.LDPersistedSendTask as PersistedSendTask

/**
 * No else branch, so a new task type will not compile until it gets a status here.
 */
internal suspend fun LDMessageSendManager.retryFailedTask(retriedTask: PersistedSendTask) {
    val repo = repositoryFor(retriedTask)
    // Status code stored for the retried message, chosen by task type
    val nextStatus = when (retriedTask.type) {
        LDSendTaskType.IMAGE,
        LDSendTaskType.MEDIA,
        -> 4

        LDSendTaskType.TEXT,
        LDSendTaskType.FORWARD,
        -> 1
    }
    repo.markRetry(retriedTask.messageId, nextStatus)
}
