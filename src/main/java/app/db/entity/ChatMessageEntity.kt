/*
 * Room entity for one locally stored chat message row. It flattens text, media fields, mentions,
 * quote data, send and read state, progress and errors into columns. The indexes serve reading a
 * conversation in orderKey order, finding a row by server id, and scanning rows by send status and
 * update time. Two derived properties build a sync checkpoint from seq and time.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 聊天消息（本地，表 ld_message）。
 *
 * - messageId 是本地消息 ID（发送方的 clientMsgId），serverMsgId 在服务端确认后写入。
 * - sendStatus 是 LDSendStatus.raw（1 发送中，2 成功，3 失败，4 上传中）；收到的消息为 0。
 * - 删除是软删除：isDeleted = 1 的行不再出现在会话的消息列表里。
 * - 分页与排序按 orderKey，再按 seq。
 */
@Entity(
    tableName = "ld_message",
    indices = [
        Index(value = ["conversationId", "orderKey"], name = "idx_ld_message_conversation_order"),
        Index(value = ["serverMsgId"], name = "idx_ld_message_server_id"),
        Index(value = ["sendStatus", "updatedAt"], name = "idx_ld_message_send_status"),
    ],
)
/**
 * The checkpoint values are getter-only properties, not constructor fields, so Room stores no
 * column for them and copy and equality ignore them. Example: seq null, serverTime null and
 * localTime 500 give checkpoint sequence 0 and checkpoint time 500.
 */
data class ChatMessageEntity(
    @PrimaryKey val messageId: String,
    val serverMsgId: String? = null,
    val conversationId: String,
    val scene: Int,
    val senderId: String,
    val receiverId: String,
    val messageType: Int,
    val isOutgoing: Boolean,
    val seq: Long? = null,
    val text: String? = null,
    /** 各消息类型的其余内容（JSON）。 */
    val payloadJson: String? = null,
    val mediaUrl: String? = null,
    val thumbnailUrl: String? = null,
    val localPath: String? = null,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val duration: Long? = null,
    /** 被 @ 的用户 ID（JSON 数组）。 */
    val mentionUserIds: String? = null,
    val quoteMessageId: String? = null,
    /** 被引用消息的状态（例如被引用的消息已删除）。 */
    val quoteState: Int = 0,
    val extra: String? = null,
    val sendStatus: Int = 0,
    val readState: Int = 0,
    val progress: Int = 0,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
    val serverTime: Long? = null,
    val localTime: Long,
    val orderKey: Long,
    val isArchived: Boolean = false,
    val isDeleted: Boolean = false,
    val createdAt: Long,
    val updatedAt: Long,
) {
    /** 同步检查点的序号：没有 seq 时为 0。 */
    val checkpointSequence: Long
        get() = seq ?: 0L

    /** 同步检查点的时间：优先服务端时间。 */
    val checkpointTime: Long
        get() = serverTime ?: localTime
}
