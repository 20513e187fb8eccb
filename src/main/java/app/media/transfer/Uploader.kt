package app.media.transfer

import com.talrorel.core.impl.transfer.LDTransferTaskType

/**
 * 上传器接口，负责将文件上传到 provider。
 */
interface Uploader{
    /**
     * 执行上传。
     */
    suspend fun upload(
        taskKey: String,
        type: LDTransferTaskType,
        payload: UploadPayload,
        onProgress: (progress: Long, totalBytes: Long) -> Unit
    ): UploadResult
}
