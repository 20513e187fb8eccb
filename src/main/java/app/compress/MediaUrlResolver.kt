/*
 * Converts between stored media paths and full URLs using the configured base URLs, which by
 * default are read from configRef at call time. resolve leaves absolute URLs and URIs unchanged,
 * turns paths under known device folders into file URIs, and prefixes any other path with a base;
 * stripBaseUrl removes a configured base to recover the relative path.
 */
package app.compress

import com.talrorel.core.impl.media.LDMediaDomainConfigManager
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType
import java.io.File

/**
 * 传入相对路径，输出最终 URL（按媒体类型选用不同 base）
 * 传入绝对 URL，返回去除首尾空白后的值；传入本地路径，转为 file URI
 */
object MediaUrlResolver {
    fun resolve(
        rawPath: String?,
        mediaType: LDMediaUrlType,
        scene: LDMediaUrlScene = LDMediaUrlScene.Main,
        config: MediaDomainConfig = LDMediaDomainConfigManager.configRef.get(),
    ): String? {
        val raw = rawPath?.trim().orEmpty()
        // Null, empty or whitespace-only input yields null.
        if (raw.isBlank()) return null

        // 已经是绝对 URL / 本地 URI，直接返回
        val isAbsolute = raw.startsWith("http://", true) ||
            raw.startsWith("https://", true) ||
            raw.startsWith("data:", true) ||
            raw.startsWith("blob:", true) ||
            raw.startsWith("file:", true) ||
            raw.startsWith("content://", true)
        if (isAbsolute) return raw

        // 本地文件路径，转为 file URI
        val isLocalPath = raw.startsWith("/data/") ||
            raw.startsWith("/storage/") ||
            raw.startsWith("/sdcard/") ||
            raw.startsWith("/mnt/") ||
            raw.startsWith("/private/") ||
            raw.startsWith("/var/")
        if (isLocalPath) {
            // Folder prefixes match case-sensitively, e.g. "/sdcard/a.jpg" becomes
            // "file:/sdcard/a.jpg".
            return File(raw).toURI().toString()
        }

        // In scenes other than Main, the image base is used for every media type.
        val base = when (scene) {
            LDMediaUrlScene.Main -> when (mediaType) {
                LDMediaUrlType.Image -> config.imageBaseUrl
                LDMediaUrlType.Video -> config.videoBaseUrl
                else -> config.fileBaseUrl
            }
            else -> config.imageBaseUrl
        }.trim()
        // With no base configured, the relative path is returned as given.
        if (base.isBlank()) return raw
        return base.trimEnd('/') + "/" + raw.trimStart('/')
    }

    /**
     * 去除 URL 中的 base 前缀，得到相对路径
     */
    fun stripBaseUrl(
        rawUrl: String?,
        config: MediaDomainConfig = LDMediaDomainConfigManager.configRef.get(),
    ): String? {
        val raw = rawUrl?.trim().orEmpty()
        if (raw.isBlank()) return null

        // Bases lose spaces and trailing slashes, and blank or duplicate ones are dropped before
        // matching.
        val bases = listOf(
            config.imageBaseUrl,
            config.videoBaseUrl,
            config.fileBaseUrl,
        ).map { it.trim().trimEnd('/') }.filter { it.isNotBlank() }.distinct()

        for (base in bases) {
            if (raw.equals(base, ignoreCase = true)) {
                // A URL equal to a base has no relative part.
                return null
            }
            if (raw.startsWith("$base/", ignoreCase = true)) {
                return raw.substring(base.length).trimStart('/').ifBlank { null }
            }
        }
        // A URL that matches no base is returned unchanged.
        return raw
    }
}
