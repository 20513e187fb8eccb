/*
 * Builds an LDSdkException whose message is the caller's prefix, a colon and then the error's
 * diagnostic message.
 */
package common.util

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException

/**
 * 构造带模块前缀信息的 SDK 异常。
 */
object SdkExceptions {
    fun sdkException(errorCode: LDSdkError, prefix: String): LDSdkException {
        return LDSdkException(errorCode, message = "$prefix: ${errorCode.diagnosticMessage}")
    }
}
