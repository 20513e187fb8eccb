/*
 * Enumerates the two kinds of derived media asset: an image thumbnail or a video cover.
 */
package com.talrorel.core.impl.transfer

/**
 * 媒体衍生文件的种类：图片缩略图或视频封面。
 */
enum class LDMediaDerivedAssetKind {
    ImageThumb,
    VideoCover
}
