/*
 * A listener that ignores every task state, the fallback for watchdog timeouts.
 */
package com.talrorel.core.impl.protocol.send

import app.chat.message.send.TaskState

internal val startWatchdogListener: (TaskState) -> Unit = {}
