/*
 * Builds a Failure from an SDK error, using the error's own code when the given code is null.
 */
package app.transfer

import app.failure.Failure
import com.talrorel.core.common.error.LDSdkError

object ErrorResults {
    fun fromError(error: LDSdkError, code: Int?, message: String?): Failure = Failure(
        code = code ?: error.code,
        sdkError = error,
        rawMessage = message,
    )
}
