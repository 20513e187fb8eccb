/*
 * Declares coroutine operations on conversation rows. The writes are targeted updates of sequence,
 * read, delivery, last-message, hide, pin and archive state, plus whole-row insert and update and
 * deletion. The reads are one-shot suspend calls or Flows that callers collect to follow changes.
 * Most writes select by conversationId, but updateHiddenForScene selects by scene and targetId,
 * and setSyncEnabled takes no key at all. Every write except insertConversation and
 * updateConversation returns an Int.
 */
package conversation.store.api

import app.db.entity.LDConversationEntity
import app.db.entity.LDConversationRecord as ConversationRecord
import im.db.row.LDConversationListRow as ConversationListRow
import kotlinx.coroutines.flow.Flow

interface ConversationDao {

    /**
     * Takes latestSeq and lastOrderKey in one call, so callers pass both even when only one
     * changes.
     */
    suspend fun updateLatestSeq(conversationId: String, latestSeq: Long, lastOrderKey: Long): Int

    /**
     * Passes the unread count together with the local read seq and time and an updatedAt stamp, so
     * one call covers both kinds of state.
     */
    suspend fun updateUnreadCount(
        conversationId: String,
        unreadCount: Int,
        localReadSeq: Long,
        localReadTime: Long,
        updatedAt: Long,
    ): Int

    /**
     * Unlike updateUnreadCount, this takes the read seq and time without an unread count.
     */
    suspend fun updateLocalReadState(
        conversationId: String,
        readSeq: Long,
        readTime: Long,
        updatedAt: Long,
    ): Int

    /**
     * Takes no updatedAt, unlike the local read updates above.
     */
    suspend fun updateRemoteDelivery(conversationId: String, deliverySeq: Long, deliveryTime: Long): Int

    /**
     * Names the last message by its client message id; updateLastMessageTimes below takes
     * lastMessageId instead.
     */
    suspend fun updateLastMessageInfo(
        conversationId: String,
        lastMessageSeq: Long,
        lastMessageTime: Long,
        lastMessageClientMsgId: String,
        updatedAt: Long,
    ): Int

    /**
     * Inserts a ConversationRecord, not an LDConversationEntity, and returns a Long.
     */
    suspend fun insertConversation(conversation: ConversationRecord): Long

    /**
     * Hiding by the user and hiding by a block are set through separate calls, matching the two
     * separate flags on the entity.
     */
    suspend fun updateHiddenByUser(conversationId: String, hidden: Boolean, updatedAt: Long): Int

    suspend fun updateHiddenByBlock(conversationId: String, hidden: Boolean, updatedAt: Long): Int

    suspend fun setSyncEnabled(enabled: Boolean): Int

    /**
     * Takes identity, participants and both hide flags, but no sequence, read or last-message
     * fields.
     */
    suspend fun upsertConversation(
        conversationId: String,
        scene: Int,
        targetId: String,
        peerUserId: String,
        senderId: String,
        receiverId: String,
        hiddenByUser: Boolean,
        hiddenByBlock: Boolean,
        updatedAt: Long,
    ): Int

    suspend fun updateConversation(conversation: ConversationRecord)

    suspend fun deleteConversation(conversationId: String): Int

    suspend fun updateLastMessageTimes(
        conversationId: String,
        lastMessageId: String,
        lastMessageTime: Long,
        lastMessageSeq: Long,
        updatedAt: Long,
    ): Int

    suspend fun updateHidden(conversationId: String, hidden: Boolean): Int

    suspend fun updateHiddenForScene(scene: Int, targetId: String, hidden: Boolean): Int

    suspend fun updatePinnedAt(conversationId: String, pinnedAt: Long): Int

    /**
     * The entity has no archived column, only archivedAt and archivedPinnedAt, so this flag is
     * passed beside the timestamp.
     */
    suspend fun updateArchived(conversationId: String, archived: Boolean, archivedAt: Long): Int

    /**
     * Takes a scene as well as the conversation id, unlike updateLocalReadState.
     */
    suspend fun updateReadState(scene: Int, conversationId: String, readSeq: Long, readTime: Long): Int

    fun observeConversations(scene: Int): Flow<List<ConversationListRow>>

    /**
     * The emitted row is nullable, so collectors must handle null emissions.
     */
    fun observeConversation(conversationId: String): Flow<ConversationListRow?>

    /**
     * Same id, but streams the full LDConversationEntity rather than a ConversationListRow.
     */
    fun observeConversationEntity(conversationId: String): Flow<LDConversationEntity?>

    suspend fun listConversationsByScene(scene: Int): List<ConversationListRow>

    suspend fun getConversation(conversationId: String): ConversationListRow?

    suspend fun getConversationEntity(conversationId: String): LDConversationEntity?

    suspend fun listTargetIds(scene: Int): List<String>

    /**
     * Emits an Int total, and includeHidden is its only filter.
     */
    fun observeUnreadCount(includeHidden: Boolean): Flow<Int>
}
