package com.talrorel.core.common.chat.payload

import java.io.Serializable

/**
 * 分享卡片消息的负载。
 */
data class LDShareCardPayload(
    val type: LDShareCardType,
    val targetId: String,
    val title: String,
    val desc: String,
    val avatarUrl: String = ""
) : Serializable
