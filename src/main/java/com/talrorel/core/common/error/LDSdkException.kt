/*
 * Wraps an LDFailure as an Exception. Its message is the first non-null of the failure's raw
 * message, its detail and the mapped SDK error's diagnostic text.
 */
package com.talrorel.core.common.error

import app.failure.LDFailure

/**
 * 携带 LDFailure 的 SDK 异常。
 */
class LDSdkException(
    val failure: LDFailure,
    cause: Throwable? = null,
) : Exception(failure.rawMessage ?: failure.detail ?: failure.getSdkError()?.diagnosticMessage, cause) {

    constructor(
        error: LDSdkError,
        detail: String? = null,
        message: String? = null,
        cause: Throwable? = null,
    ) : this(LDFailure(error.code, error, message, detail), cause)
}
