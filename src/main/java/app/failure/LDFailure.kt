/*
 * Builds an SDK failure payload from a raw code, detail and message, keeps the known SDK error
 * only for a negative code, and exposes the code and error through getters or as an exception.
 */
package app.failure

import app.common.text.normalizeText
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException

/**
 * SDK 异步结果失败载荷。
 */
data class LDFailure internal constructor(
    private val code: Int? = null,
    private val sdkError: LDSdkError? = null,
    val rawMessage: String? = null,
    val detail: String? = null,
) {

    companion object {
        /**
         * A code of 0 or above, or one that maps to UNKNOWN, leaves sdkError null while the raw
         * code is still stored.
         */
        fun create(code: Int?, detail: String?, rawMessage: String?): LDFailure {
            // 仅负数失败码映射为 SDK 错误
            val mappedSdkError = code
                ?.takeIf { it < 0 }
                ?.let(LDSdkError.Companion::fromCode)
                ?.takeIf { it != LDSdkError.UNKNOWN }
            return LDFailure(
                code = code,
                sdkError = mappedSdkError,
                rawMessage = rawMessage.normalizeText(),
                detail = detail.normalizeText(),
            )
        }
    }

    fun toException(cause: Throwable? = null): LDSdkException {
        return LDSdkException(this, cause)
    }

    /**
     * 返回参与元信息表达的失败码。
     */
    fun getCode(): Int? {
        return code ?: sdkError?.code
    }

    /**
     * 返回能力失败中的业务错误语义；未提供或无法映射时返回 null。
     */
    fun getSdkError(): LDSdkError? {
        sdkError?.let { return it }
        // Re-derives the error from code when sdkError is unset, as for an instance built directly
        // with only a code.
        val failureCode = code ?: return null
        if (failureCode >= 0) {
            return null
        }
        return LDSdkError.fromCode(failureCode)?.takeIf { it != LDSdkError.UNKNOWN }
    }
}
