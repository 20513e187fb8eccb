package com.talrorel.core.impl.media

/**
 * 媒体处理的文件类型。
 */
enum class LDMediaType
