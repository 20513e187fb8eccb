package com.talrorel.core.common.chat.payload

/**
 * 分享卡片的目标类型。
 */
enum class LDShareCardType
