/*
 * A listener that ignores every task state, the default for scheduled runs.
 */
package com.talrorel.core.impl.protocol.send

import app.chat.message.send.TaskState

internal val scheduledListener: (TaskState) -> Unit = {}
