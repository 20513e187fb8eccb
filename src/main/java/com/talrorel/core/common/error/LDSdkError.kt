/*
 * Pairs each SDK failure with a code and a log message. The codes fall into thousands bands: -1001
 * to -1003 for SDK startup, -2001 for the connection, -3001 to -3004 for sending and -4001 for
 * upload.
 */
package com.talrorel.core.common.error

/**
 * SDK 错误语义；code 均为负数，与服务端业务码区分。
 */
enum class LDSdkError(val code: Int, val diagnosticMessage: String) {
    UNKNOWN(-1, "unknown error"),
    SDK_INITIALIZING(-1001, "sdk is initializing"),
    SDK_INITIALIZE_FAILED(-1002, "sdk initialize failed"),
    SDK_USER_SCOPE_NOT_READY(-1003, "sdk user scope is not ready"),
    CONNECTION_UNAVAILABLE(-2001, "long connection is unavailable"),
    MESSAGE_SEND_FAILED(-3001, "message send failed"),
    SEND_TIMEOUT(-3002, "message send timed out"),
    INVALID_SENDER_ID(-3003, "sender id does not match the current user"),
    MESSAGE_ATTACHMENT_TOO_LARGE(-3004, "message attachment is too large"),
    FILE_UPLOAD_FAILED(-4001, "file upload failed");

    companion object {
        /**
         * Unknown codes give null rather than UNKNOWN. Example: fromCode(-1) returns UNKNOWN, but
         * fromCode(-9) returns null.
         */
        fun fromCode(code: Int): LDSdkError? = entries.firstOrNull { it.code == code }
    }
}
