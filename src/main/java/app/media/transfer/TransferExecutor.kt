/*
 * Extends Uploader with two steps: createTask turns a request into a TransferTaskResult, which
 * runUpload then takes along with the same request.
 */
package app.media.transfer

import app.media.transfer.task.TransferTaskRequest
import app.media.transfer.task.TransferTaskResult

/**
 * 传输执行器接口，负责任务创建与执行。
 */
interface TransferExecutor : Uploader {
    /**
     * createTask：创建任务；runUpload：执行上传并返回上传结果。
     */
    suspend fun createTask(request: TransferTaskRequest): TransferTaskResult
    suspend fun runUpload(task: TransferTaskResult, request: TransferTaskRequest, onProgress: (progress: Long, totalBytes: Long) -> Unit): UploadResult
}
