/*
 * Maps stored status codes to states; fromRaw returns null for unknown codes such as 0.
 */
package com.talrorel.core.common.chat.model

/**
 * 消息发送状态；raw 为存储中的状态码（1 发送中，4 上传中，3 失败）。
 */
enum class LDSendStatus(val raw: Int) {
    SENDING(1),
    SUCCESS(2),
    FAILED(3),
    UPLOADING(4);

    companion object {
        fun fromRaw(raw: Int?): LDSendStatus? = entries.firstOrNull { it.raw == raw }
    }
}
