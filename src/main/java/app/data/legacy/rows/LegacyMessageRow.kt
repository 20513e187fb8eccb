/*
 * Carries one stored message row, with its attachment details flattened into nullable fields
 * rather than held in a nested object.
 */
package app.data.legacy.rows

/**
 * Equality compares every field, so two rows that differ only in a local attachment path are
 * unequal; text, attachment values and createTime may be null.
 */
data class LegacyMessageRow(
    val id: Long,
    val conversationId: String?,
    val messageType: Int,
    val senderId: String?,
    val receiverId: String?,
    val content: String?,
    val sequence: Long,
    val serverMessageId: String?,
    val sendStatus: Int,
    val timestamp: Long,
    val serverTimestamp: Long,
    val recall: Int,
    val isGroup: Boolean,
    val extra: String?,
    val attachmentUrl: String?,
    val attachmentLocalPath: String?,
    val attachmentThumbUrl: String?,
    val attachmentLocalThumbPath: String?,
    val attachmentType: String?,
    val attachmentSize: Long?,
    val attachmentWidth: Int?,
    val attachmentHeight: Int?,
    val attachmentLength: Long?,
    val isSelf: Boolean,
    val isArchived: Boolean,
    val createTime: Long?
)
