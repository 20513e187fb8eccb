package com.talrorel.core.impl.media

/**
 * 媒体 URL 的使用场景：原图/原文件或缩略图。
 */
enum class LDMediaUrlScene {
    Main,
    Thumb
}
