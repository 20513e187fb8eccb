/*
 * Defines the Room table for one conversation: who takes part, a snapshot of the last message,
 * sequence and read or delivery cursors for both sides, unread totals, and pin, hide and archive
 * state.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * conversationId is the primary key, so a second row with the same id conflicts; the three columns
 * with defaultValue get 0 at the SQL level, and only the nullable fields may hold NULL.
 */
@Entity(tableName = "ld_conversation")
data class LDConversationEntity(
    @PrimaryKey val conversationId: String,
    val scene: Int,
    val targetId: String,
    val peerUserId: String?,
    val senderId: String,
    val receiverId: String,
    val lastMessageClientMsgId: String?,
    val lastMessageId: String?,
    @ColumnInfo(defaultValue = "0") val lastMessageType: Int,
    @ColumnInfo(defaultValue = "0") val lastMessageTime: Long,
    @ColumnInfo(defaultValue = "0") val lastMessageSeq: Long,
    val latestSeq: Long,
    val lastOrderKey: Long,
    val unreadCount: Int,
    val localReadSeq: Long,
    val localReadTime: Long,
    val remoteDeliverySeq: Long,
    val remoteDeliveryTime: Long,
    val remoteReadSeq: Long,
    val remoteReadTime: Long,
    val remoteReadUserId: String?,
    val pinnedAt: Long,
    val hiddenByUser: Boolean,
    val hiddenByBlock: Boolean,
    val totalUnreadSuppressedReason: Int,
    val unreadPolicyVersion: Int,
    val archivedAt: Long,
    val archivedPinnedAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
