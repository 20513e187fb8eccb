package app.media.transfer

import com.talrorel.core.impl.storage.LDManagedFileScope as MediaStorageScope

/**
 * @description 内部下载任务请求
 */
internal data class DownloadTaskRequest(
    val conversationId: String,
    val messageId: String,
    val url: String,
    val fileNameHint: String?,
    val extensionHint: String?,
    val outputScope: MediaStorageScope
)
