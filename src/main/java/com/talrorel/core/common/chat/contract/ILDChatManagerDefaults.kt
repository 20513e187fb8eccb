/*
 * Provides a fallback updateAttachmentLocalUri extension for any ILDChatManager that ignores both
 * arguments and reports failure; a member function with the same signature would take precedence.
 */
package com.talrorel.core.common.chat.contract

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException

/**
 * 默认的可选操作兜底实现。
 */
suspend fun ILDChatManager.updateAttachmentLocalUri(
    taskId: String,
    localUri: String
): Result<Unit> {
    // The error is returned inside Result rather than thrown, so callers must check for failure.
    return Result.failure(
        LDSdkException(
            error = LDSdkError.UNKNOWN,
            message = "updateAttachmentLocalUri is not implemented by this chat manager"
        )
    )
}
