package app.media.transfer.task

import app.media.transfer.support.UploadRequest

/**
 * 传输任务请求即单个文件的上传请求。
 */
typealias TransferTaskRequest = UploadRequest
