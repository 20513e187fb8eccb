/*
 * Waits the timeout for the task's type, then fails the task with a send-timeout error if it is
 * still unfinished, after cancelling its watchdog job and its transfer.
 */
package com.talrorel.core.impl.protocol.send

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.impl.transfer.LDTransferManager
import app.chat.message.send.LDPersistedSendTask as PersistedSendTask
import ext.support.error.LDSdkErrors

internal suspend fun LDMessageSendManager.watchdogTimeout(task: PersistedSendTask) {
    kotlinx.coroutines.delay(delayFor(task.type))
    // A task no longer found ends the watchdog quietly.
    val current = findTask(task.taskId) ?: return
    // Tasks that already succeeded or failed keep their result.
    if (current.status == LDSendTaskStatus.SUCCESS || current.status == LDSendTaskStatus.FAILED) {
        return
    }
    watchdogJobs.remove(task.taskId)?.cancel()
    LDTransferManager.instance.cancelTask(task.taskId)
    failTask(current, LDSdkErrors.buildFailure(LDSdkError.SEND_TIMEOUT, "MsgSendManager"), listeners[task.taskId] ?: startWatchdogListener)
}
