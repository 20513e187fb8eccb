package com.talrorel.core.impl.transfer.upload

import app.media.transfer.UploadPayload
import app.media.transfer.UploadResult
import app.media.transfer.Uploader
import com.talrorel.core.impl.transfer.LDTransferTaskType

/**
 * SDK 自带的上传器：以 multipart 经 HTTP 上传文件并回报进度。
 */
internal class LDHttpUploader : Uploader {
    override suspend fun upload(
        taskKey: String,
        type: LDTransferTaskType,
        payload: UploadPayload,
        onProgress: (progress: Long, totalBytes: Long) -> Unit
    ): UploadResult = throw NotImplementedError("Transfers: upload coordinator, transfer manager, media sends (section H)")
}
