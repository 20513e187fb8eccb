/*
 * Runs a send task after an optional wait, using the listener registered for that task id when
 * there is one.
 */
package com.talrorel.core.impl.protocol.send

import app.chat.message.send.TaskState
import kotlinx.coroutines.delay

internal suspend fun LDMessageSendManager.scheduleRunTask(
    delayMs: Long,
    taskId: String,
    listener: (TaskState) -> Unit = scheduledListener,
) {
    // A zero or negative delay skips the wait entirely.
    if (delayMs > 0L) {
        delay(delayMs)
    }
    runTask(taskId = taskId, listener = listeners[taskId] ?: listener)
}
