/*
 * Uploads a prepared media bundle, meaning a primary file plus derived assets whose kinds are
 * image thumbnails or video covers, and returns a MediaUploadBundle with URLs and a size. The
 * uploader's type chooses one of three paths. A MediaUploadHandler gets the whole job. A
 * TransferExecutor uploads the primary and first derived asset at the same time. Any other
 * Uploader goes file by file through uploadSequentialFallback and resolveDerivedUrl. On every path
 * the derived asset is uploaded only when the primary's provider type is AWS, and progress is
 * reported as one running sum against a combined total.
 */
package com.talrorel.core.impl.transfer.upload

import app.media.transfer.MediaUploadBundle
import app.media.transfer.MediaUploadHandler
import app.media.transfer.PreparedMediaBundle
import app.media.transfer.TransferExecutor
import app.media.transfer.UploadPayload
import app.media.transfer.Uploader
import app.media.transfer.support.MediaBundleSupport
import app.media.transfer.support.MediaUrls
import app.media.transfer.support.UploadRequest
import com.talrorel.core.impl.transfer.LDMediaDerivedAssetKind
import com.talrorel.core.impl.transfer.LDTransferTaskType
import app.common.util.MessageUtils
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The uploader is checked against two richer interfaces at call time, so one instance can take any
 * of the three paths.
 */
internal class LDMediaUploadCoordinator(
    private val uploadGateway: Uploader
) {

    suspend fun uploadWithPreparedTickets(
        taskKey: String,
        prepared: PreparedMediaBundle,
        encryptedPrimary: Boolean,
        onProgress: (doneBytes: Long, totalBytes: Long) -> Unit
    ): MediaUploadBundle {
        // When the uploader can handle whole bundles, it gets the task key, prepared bundle and
        // progress callback and nothing else is done here.
        val handler = uploadGateway as? MediaUploadHandler
        if (handler != null) {
            return handler.upload(
                taskKey = taskKey,
                prepared = prepared,
                onProgress = onProgress
            )
        }
        // An uploader that is neither a handler nor an executor falls through to the
        // one-file-at-a-time path.
        val gateway = uploadGateway as? TransferExecutor
            ?: return uploadSequentialFallback(taskKey = taskKey, prepared = prepared, encrypted = encryptedPrimary, onProgress = onProgress)
        return coroutineScope {
            val primary = prepared.primary
            val primaryFile = primary.file
            val primaryRequest = UploadRequest(
                file = primaryFile,
                fileType = MessageUtils.fileTypeOf(LDTransferTaskType.SendMedia, primary.mimeType),
                mimeType = primary.mimeType,
                fileName = primary.fileName,
                extHint = primaryFile.extension.takeIf { it.isNotBlank() },
                encrypted = encryptedPrimary
            )
            val derived = prepared.derivedAssets.firstOrNull()
            // The primary task is created before any sizing because its ticket's provider type
            // decides whether the derived asset's bytes count toward the total.
            val primaryContext = gateway.createTask(primaryRequest)
            // Encrypted payloads are counted with 10 extra bytes.
            val primaryTotalBytes = primaryFile.length().coerceAtLeast(0L) + if (encryptedPrimary) 10L else 0L
            // Only the first derived asset is considered, and only for AWS tickets; otherwise it
            // adds nothing to the total.
            val derivedTotalBytes = if (primaryContext.ticket.providerType == LDUploadProviderType.AWS && derived != null) {
                MediaBundleSupport.uploadSize(derived.file, encryptedPrimary)
            } else {
                0L
            }
            // Clamping to the primary size means a negative derived size can never shrink the
            // total below the primary's own bytes.
            val totalBytes = (primaryTotalBytes + derivedTotalBytes).coerceAtLeast(primaryTotalBytes)
            // Two counters are kept because the primary and derived uploads report from separate
            // coroutines; each callback overwrites its own counter and dispatchProgress sends
            // their sum.
            val primaryProgress = AtomicLong(0L)
            val derivedProgress = AtomicLong(0L)
            fun dispatchProgress() {
                onProgress(primaryProgress.get() + derivedProgress.get(), totalBytes)
            }

            // The primary upload starts right away, so in the AWS branch it runs at the same time
            // as the derived upload started below.
            val primaryUploadDeferred = async {

                gateway.runUpload(primaryContext, primaryRequest) { done, total ->
                    val chunkTotal = if (total > 0L) total else primaryTotalBytes
                    // If the executor reports no total, the local estimate bounds the value
                    // instead; e.g. done 150 with total 0 and an estimate of 100 is stored as 100.
                    primaryProgress.set(done.coerceIn(0L, chunkTotal))
                    dispatchProgress()
                }
            }
            when (primaryContext.ticket.providerType) {
                LDUploadProviderType.AWS -> {
                    // With no derived asset this stays null, and only the primary result is
                    // awaited below.
                    val derivedUploadDeferred = derived?.let { asset ->
                        val derivedRequest = UploadRequest(
                            file = asset.file,
                            fileType = MessageUtils.fileTypeOf(LDTransferTaskType.SendMedia, asset.mimeType),
                            mimeType = asset.mimeType,
                            fileName = asset.fileName,
                            extHint = asset.file.extension.takeIf { it.isNotBlank() },
                            encrypted = encryptedPrimary
                        )
                        async {
                            gateway.runUpload(gateway.createTask(derivedRequest), derivedRequest) { done, total ->
                                val chunkTotal = if (total > 0L) total else derivedTotalBytes
                                derivedProgress.set(done.coerceIn(0L, chunkTotal))
                                dispatchProgress()
                            }
                        }
                    }
                    // Both uploads are awaited before the counters are forced to their full sizes,
                    // so the last callback always reports totalBytes of totalBytes even if the
                    // chunk callbacks stopped short.
                    val primaryUploadResult = primaryUploadDeferred.await()
                    val derivedUploadResult = derivedUploadDeferred?.await()
                    primaryProgress.set(primaryTotalBytes)
                    derivedProgress.set(derivedTotalBytes)
                    dispatchProgress()
                    val urls = if (derived != null) {
                        // The derived upload's URL is preferred; the primary's URL is used when
                        // the derived result has none.
                        buildDerivedUrls(derived.kind, derivedUploadResult?.remoteUrl ?: primaryUploadResult.remoteUrl)
                    } else {
                        resolveMediaUrls(primaryUploadResult.mimeType ?: primary.mimeType, primaryUploadResult.remoteUrl)
                    }
                    MediaBundleSupport.buildBundle(
                        result = primaryUploadResult,
                        urls = urls,
                        prepared = prepared,
                        fallbackSize = totalBytes
                    )
                }

                // Without a provider type no derived asset is uploaded, and the size falls back to
                // the result's own size, then to the local estimate.
                null -> {
                    val uploadResult = primaryUploadDeferred.await()
                    primaryProgress.set(primaryTotalBytes)
                    dispatchProgress()
                    val urls = resolveMediaUrls(uploadResult.mimeType ?: primary.mimeType, uploadResult.remoteUrl)
                    MediaBundleSupport.buildBundle(
                        result = uploadResult,
                        urls = urls,
                        prepared = prepared,
                        fallbackSize = uploadResult.sizeBytes ?: primaryTotalBytes
                    )
                }
            }
        }
    }

    /**
     * Works through plain Uploader.upload calls one after another: first the primary, then, for
     * AWS only, the first derived asset through resolveDerivedUrl, which continues the same
     * progress scale.
     */
    private suspend fun uploadSequentialFallback(
        taskKey: String,
        prepared: PreparedMediaBundle,
        encrypted: Boolean,
        onProgress: (doneBytes: Long, totalBytes: Long) -> Unit
    ): MediaUploadBundle {
        val primary = prepared.primary
        val primaryTotalBytes = MediaBundleSupport.uploadSize(primary.file, encrypted)
        // Every derived asset's upload size is summed into the total here.
        val derivedBytes = prepared.derivedAssets.sumOf { asset ->
            MediaBundleSupport.uploadSize(asset.file, encrypted)
        }
        val totalBytes = primaryTotalBytes + derivedBytes
        val primaryResult = uploadGateway.upload(
            taskKey = taskKey,
            type = LDTransferTaskType.SendMedia,
            payload = UploadPayload(
                file = primary.file,
                mimeType = primary.mimeType,
                fileName = primary.fileName,
                encrypted = encrypted
            )
        ) { done, total ->
            val primaryTotal = if (total > 0L) total else primaryTotalBytes
            // During the primary phase progress is reported against the combined total, so the bar
            // cannot reach the end until the derived phase finishes.
            onProgress(done.coerceIn(0L, primaryTotal), totalBytes)
        }
        val providerType = primaryResult.uploadProviderType
        val remoteUrl = primaryResult.remoteUrl
        val resolvedMime = primaryResult.mimeType ?: primary.mimeType
        val urls = resolveDerivedUrl(
            taskKey = taskKey,
            providerType = providerType,
            fallbackUrl = remoteUrl,
            mimeType = resolvedMime,
            prepared = prepared,
            encrypted = encrypted,
            primaryTotalBytes = primaryTotalBytes,
            totalBytes = totalBytes,
            onProgress = onProgress
        )
        // For AWS with a positive combined total, that total is the fallback size; otherwise the
        // result's size is used, then the primary estimate.
        val resolvedSize = if (providerType == LDUploadProviderType.AWS && totalBytes > 0L) {
            totalBytes
        } else {
            primaryResult.sizeBytes ?: primaryTotalBytes
        }
        return MediaBundleSupport.buildBundle(
            result = primaryResult,
            urls = urls,
            prepared = prepared,
            fallbackSize = resolvedSize
        )
    }

    /**
     * The first derived asset is uploaded under its own task key; e.g. task key "t1" with kind
     * VideoCover gives "t1-derived-videocover".
     */
    suspend fun resolveDerivedUrl(
        taskKey: String,
        providerType: LDUploadProviderType?,
        fallbackUrl: String?,
        mimeType: String?,
        prepared: PreparedMediaBundle,
        encrypted: Boolean,
        primaryTotalBytes: Long,
        totalBytes: Long,
        onProgress: (doneBytes: Long, totalBytes: Long) -> Unit
    ): MediaUrls {
        val derivedAsset = prepared.derivedAssets.firstOrNull()
        return when (providerType) {
            LDUploadProviderType.AWS -> {
                if (derivedAsset == null) {
                    resolveMediaUrls(mimeType = mimeType, mainUrl = fallbackUrl)
                } else {
                    val derivedTaskKey = "$taskKey-derived-${derivedAsset.kind.name.lowercase()}"
                    val result = uploadGateway.upload(
                        taskKey = derivedTaskKey,
                        type = LDTransferTaskType.SendMedia,
                        payload = UploadPayload(
                            file = derivedAsset.file,
                            mimeType = derivedAsset.mimeType,
                            fileName = derivedAsset.fileName,
                            encrypted = encrypted
                        )
                    ) { done, total ->
                        val derivedTotal = if (total > 0L) total else derivedAsset.file.length()
                        // Derived progress is offset by the primary's bytes; e.g.
                        // primaryTotalBytes 1000 and done 200 report 1200 of the total.
                        onProgress(primaryTotalBytes + done.coerceIn(0L, derivedTotal), totalBytes)
                    }
                    // A closing call marks completion, since chunk callbacks may not reach the
                    // full derived size.
                    onProgress(totalBytes, totalBytes)
                    buildDerivedUrls(
                        kind = derivedAsset.kind,
                        derivedCoverUrl = result.remoteUrl ?: fallbackUrl
                    )
                }
            }
            null -> {
                resolveMediaUrls(mimeType = mimeType, mainUrl = fallbackUrl)
            }
        }
    }

    private fun resolveMediaUrls(
        mimeType: String?,
        mainUrl: String?
    ): MediaUrls {
        // A null MIME type becomes empty and so lands in the branch with no URLs.
        val normalizedMimeType = mimeType.orEmpty()
        return when {
            // Videos use the main URL as their preview as well.
            normalizedMimeType.startsWith("video/", ignoreCase = true) -> {
                MediaUrls(mainUrl = mainUrl, previewUrl = mainUrl)
            }

            normalizedMimeType.startsWith("image/", ignoreCase = true) -> {
                MediaUrls(mainUrl = mainUrl, previewUrl = null)
            }

            else -> {
                // For types other than video and image, both URLs are null even when the upload
                // returned a URL.
                MediaUrls(mainUrl = null, previewUrl = null)
            }
        }
    }

    /**
     * A thumbnail's URL becomes the main URL with no preview; a video cover's URL fills both the
     * main and preview slots.
     */
    private fun buildDerivedUrls(
        kind: LDMediaDerivedAssetKind,
        derivedCoverUrl: String?
    ): MediaUrls {
        return when (kind) {
            LDMediaDerivedAssetKind.ImageThumb -> {
                MediaUrls(mainUrl = derivedCoverUrl, previewUrl = null)
            }

            LDMediaDerivedAssetKind.VideoCover -> {
                MediaUrls(mainUrl = derivedCoverUrl, previewUrl = derivedCoverUrl)
            }
        }
    }
}
