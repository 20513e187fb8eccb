/*
 * Offers one suspend entry point, keyed by source URL and preload key, for preloading an original
 * media file.
 */
package com.talrorel.core.impl.transfer

/**
 * 媒体缓存管理：预加载原文件。
 */
internal object LDMediaCacheManager {
    suspend fun preloadOriginal(sourceUrl: String, preloadKey: String): Unit =
        throw NotImplementedError("Preloading has no implementation; only AttachmentDownloadHandler calls it")
}
