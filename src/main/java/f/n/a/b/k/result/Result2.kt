/*
 * Sealed result that is either a Success holding a value or a Failure wrapping an LDFailure.
 */
package f.n.a.b.k.result

import app.common.text.normalizeText as normalizedText

sealed interface Result2<out T> {
    data class Success<T>(val value: T) : Result2<T>
    data class Failure(val failure: app.failure.LDFailure) : Result2<Nothing> {
        /**
         * The message is normalized before wrapping, and the other LDFailure arguments stay null.
         */
        constructor(code: Int? = null, message: String) : this(
            app.failure.LDFailure(code, null, normalizedText(message), null)
        )

        val code: Int? get() = failure.getCode()

        /**
         * Falls back from rawMessage to detail to the SDK error's diagnostic message, then to an
         * empty string.
         */
        val message: String
            get() = failure.rawMessage ?: failure.detail ?: failure.getSdkError()?.diagnosticMessage ?: ""
    }
}
