package app.media.transfer

import app.failure.Failure
import com.talrorel.core.impl.transfer.LDTransferTaskType
import com.talrorel.core.impl.transfer.upload.LDUploadProviderType

/**
 * 统一的任务快照 DTO。
 */
data class TransferTaskSnapshot(
    val taskId: String,
    val taskType: LDTransferTaskType,

    /** 内部任务状态 */
    val state: TransferState,

    /** 进度 */
    val progress: Float = 0f,

    /** 关联 conversationId/messageId */
    val conversationId: String? = null,
    val messageId: String? = null,

    /** 本地路径 */
    val localPath: String? = null,
    val localThumbPath: String? = null,

    /** 远端路径 */
    val remoteUrl: String? = null,
    val thumbUrl: String? = null,

    /** provider/objectKey */
    val uploadProviderType: LDUploadProviderType? = null,
    val uploadObjectKey: String? = null,

    /** mimeType/宽高/大小 */
    val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val totalBytes: Long? = null,
    val completedBytes: Long? = null,
    val compressed: Boolean? = null,

    /** 失败信息（若存在） */
    val failure: Failure? = null
)
