/*
 * Turns an LDSdkError into a Failure that carries the error's code, the optional detail and its
 * diagnostic message, and logs a warning under the given module tag first.
 */
package ext.support.error

import app.failure.Failure
import com.talrorel.core.common.error.LDSdkError
import lib.im.sdk.core.diagnostics.logging.SdkLogger

/**
 * SDK 失败载荷的构造。
 */
object LDSdkErrors {
    /**
     * 以错误自身的码构造失败载荷，并以 moduleTag 记一条警告日志。
     */
    fun buildFailure(error: LDSdkError, moduleTag: String, detail: String? = null): Failure {
        // trim removes the trailing space that is left when detail is null or empty.
        SdkLogger.warn(moduleTag, "${error.name}(${error.code}) ${detail.orEmpty()}".trim())
        return Failure.create(error.code, detail, error.diagnosticMessage)
    }
}
