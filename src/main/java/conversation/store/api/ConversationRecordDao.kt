/*
 * Declares reads and writes of conversation records typed as FriendRelationEntity. The view and
 * list queries and their Flows use FriendRelationRow instead. Writes either target one
 * conversationId or take a list of ids or records for batch work.
 */
package conversation.store.api

import app.db.entity.LDFriendRelationEntity as FriendRelationEntity
import im.db.row.LDFriendRelationRow as FriendRelationRow
import kotlinx.coroutines.flow.Flow

interface ConversationRecordDao {
    suspend fun getConversationRecord(conversationId: String): FriendRelationEntity?

    fun observeConversationRecord(conversationId: String): Flow<FriendRelationRow?>

    suspend fun listConversationRecords(conversationIds: List<String>): List<FriendRelationEntity>

    suspend fun listRecordTargetIds(): List<String>

    suspend fun listConversationViews(): List<FriendRelationRow>

    fun observeConversationViews(): Flow<List<FriendRelationRow>>

    fun observeConversationList(): Flow<List<FriendRelationRow>>

    suspend fun listAllConversations(): List<FriendRelationEntity>

    /**
     * getMaxSeq and getMinSeq take no arguments and return a non-null Long, so they span all
     * records rather than one conversation.
     */
    suspend fun getMaxSeq(): Long

    suspend fun getMinSeq(): Long

    suspend fun getConversationView(conversationId: String): FriendRelationRow?

    suspend fun updateLastSeq(conversationId: String, seq: Long): Int

    suspend fun updateMuteState(conversationId: String, isMuted: Boolean, updatedAt: Long): Int

    suspend fun updateRecordScene(conversationId: String, scene: Int, updatedAt: Long): Int

    suspend fun updateRemoteUserId(conversationId: String, remoteReadUserId: String, updatedAt: Long): Int

    suspend fun deleteConversationRecord(conversationId: String): Int

    suspend fun saveConversations(records: List<FriendRelationEntity>)

    /**
     * Marks a batch of conversations read in one call, with a single scene and readTime for all of
     * them.
     */
    suspend fun markConversationsRead(conversationIds: List<String>, scene: Int, readTime: Long): Int

    /**
     * Sets scene and mute state together; updateRecordScene and updateMuteState set each one on
     * its own.
     */
    suspend fun updateConversationState(conversationId: String, scene: Int, isMuted: Boolean, updatedAt: Long): Int

    suspend fun updateConversationRecord(record: FriendRelationEntity)
}
