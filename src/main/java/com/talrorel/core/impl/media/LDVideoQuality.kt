/*
 * Lists the video compression quality levels; only MEDIUM is defined.
 */
package com.talrorel.core.impl.media

/**
 * 视频压缩质量档位。
 */
enum class LDVideoQuality {
    MEDIUM
}
