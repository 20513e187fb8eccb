package app.event

import app.failure.LDFailure
import com.talrorel.core.common.event.LDSdkEventReason
import com.talrorel.core.common.event.LDSdkEventType

/**
 * SDK 对外事件摘要。
 */
data class LDSdkEvent(
    val type: LDSdkEventType,
    val code: Int? = null,
    val message: String? = null,
    val failure: LDFailure? = null,
    val reason: LDSdkEventReason? = null,
    val consumed: Boolean = false,
)
