package com.talrorel.core.impl.media

/**
 * 媒体 URL 的类型，决定拼接哪个 base。
 */
enum class LDMediaUrlType {
    Image,
    Video,
    File,
    Unknown
}
