package app.media.transfer.task

import com.talrorel.core.impl.transfer.upload.LDUploadProviderType

/**
 * 创建传输任务的结果，携带上传凭证。
 */
data class TransferTaskResult(
    val ticket: Ticket
) {
    /**
     * 上传凭证；providerType 为 null 表示普通单文件上传。
     */
    data class Ticket(
        val providerType: LDUploadProviderType?
    )
}
