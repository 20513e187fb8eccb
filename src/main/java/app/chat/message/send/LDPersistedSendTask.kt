/*
 * Describes one outgoing-message send task as a data value: its ids and type, scheduling state
 * (status, retry count, next retry time), the message's send parameters, attachment metadata and
 * the last error text. Equality and hashing are written by hand so the share-card byte array is
 * judged by content, and both leave out totalBytes so the two stay consistent with each other.
 */
package app.chat.message.send

import app.chat.upload.LDMessageQuoteParam as MessageQuoteParam
import com.talrorel.core.impl.protocol.send.LDSendTaskStatus
import com.talrorel.core.impl.protocol.send.LDSendTaskType

/**
 * Every property is a val, so changing status or retry state means building a new instance with
 * copy(); copy() hands over the same shareCardMessageBytes array rather than cloning it.
 */
data class LDPersistedSendTask(
    val taskId: String,
    val messageId: String,
    val type: LDSendTaskType,
    val createdAt: Long,
    val updatedAt: Long,
    val retryCount: Int = 0,
    val nextRetryAt: Long? = null,
    val status: LDSendTaskStatus = LDSendTaskStatus.QUEUED,

    // Common send params.
    val conversationId: String,
    val senderId: String,
    val receiverId: String,
    val content: String = "",
    val sequence: Long = 0L,
    val atUserIds: List<String> = emptyList(),
    val extra: String? = null,
    val quote: MessageQuoteParam? = null,
    val chatMessageTypeRaw: Int? = null,
    val shareCardMessageBytes: ByteArray? = null,

    val durationSec: Long? = null,

    val mimeType: String? = null,
    val attachmentThumbLocalUri: String? = null,
    val attachmentThumbUrl: String? = null,
    val attachmentWidth: Int? = null,
    val attachmentHeight: Int? = null,

    // Attachment: file.
    val fileName: String? = null,
    val totalBytes: Long? = null,

    // Attachment: common.
    val uri: String? = null,
    val remoteUrl: String? = null,

    val encrypted: Boolean = false,

    // diagnostics
    val lastError: String? = null,
) {
    // The byte array is compared by content; totalBytes takes no part in equality.
    override fun equals(other: Any?): Boolean {
        // The same instance short-circuits before any field is compared.
        if (this === other) return true
        if (other !is LDPersistedSendTask) return false
        // Non-array fields are checked first; any mismatch here returns false before the byte
        // arrays are looked at.
        if (taskId != other.taskId || messageId != other.messageId || type != other.type ||
            createdAt != other.createdAt || updatedAt != other.updatedAt || retryCount != other.retryCount ||
            nextRetryAt != other.nextRetryAt || status != other.status || conversationId != other.conversationId ||
            senderId != other.senderId || receiverId != other.receiverId || content != other.content ||
            sequence != other.sequence || atUserIds != other.atUserIds || extra != other.extra ||
            quote != other.quote || chatMessageTypeRaw != other.chatMessageTypeRaw
        ) return false
        // Both arrays null passes; exactly one null fails; two non-null arrays must match byte by
        // byte. For example, two tasks each holding a separate array of bytes 1, 2 compare equal
        // here, whereas the generated data-class equals would compare the array references and
        // return false.
        if (shareCardMessageBytes != null || other.shareCardMessageBytes != null) {
            if (shareCardMessageBytes == null) return false
            if (other.shareCardMessageBytes == null ||
                !shareCardMessageBytes.contentEquals(other.shareCardMessageBytes)
            ) return false
        }
        return durationSec == other.durationSec && mimeType == other.mimeType &&
            attachmentThumbLocalUri == other.attachmentThumbLocalUri &&
            attachmentThumbUrl == other.attachmentThumbUrl && attachmentWidth == other.attachmentWidth &&
            attachmentHeight == other.attachmentHeight && fileName == other.fileName && uri == other.uri &&
            remoteUrl == other.remoteUrl && encrypted == other.encrypted && lastError == other.lastError
    }

    /**
     * Folds the fields in the same order as equals with the usual multiply-by-31 scheme; using
     * contentHashCode for the array and skipping totalBytes keeps equal tasks hashing equal, which
     * hash-based collections rely on.
     */
    override fun hashCode(): Int {
        var result = taskId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        // Int fields add their value directly, and nullable Ints below fall back to 0 when null.
        result = 31 * result + retryCount
        result = 31 * result + (nextRetryAt?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + senderId.hashCode()
        result = 31 * result + receiverId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + sequence.hashCode()
        result = 31 * result + atUserIds.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (quote?.hashCode() ?: 0)
        result = 31 * result + (chatMessageTypeRaw ?: 0)
        // Hashing the array by content matches the contentEquals check in equals.
        result = 31 * result + (shareCardMessageBytes?.contentHashCode() ?: 0)
        result = 31 * result + (durationSec?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (attachmentThumbLocalUri?.hashCode() ?: 0)
        result = 31 * result + (attachmentThumbUrl?.hashCode() ?: 0)
        result = 31 * result + (attachmentWidth ?: 0)
        result = 31 * result + (attachmentHeight ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (remoteUrl?.hashCode() ?: 0)
        result = 31 * result + encrypted.hashCode()
        result = 31 * result + (lastError?.hashCode() ?: 0)
        return result
    }
}
