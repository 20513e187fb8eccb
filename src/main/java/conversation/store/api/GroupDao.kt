/*
 * Declares storage for groups and their members, all typed as ChatMessageEntity. It covers single
 * and batch saves, lookups by group or target id, cursor-paged and cursor-since listings, member
 * role changes and removals, and many field-level updates. Single lookups return a nullable
 * entity, list queries return plain lists, and only observeGroups returns a Flow.
 */
package conversation.store.api

import app.db.entity.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

interface GroupDao {

    /**
     * saveGroup returns a Long, while saveGroups returns nothing.
     */
    suspend fun saveGroup(group: ChatMessageEntity): Long

    suspend fun saveGroups(groups: List<ChatMessageEntity>)

    suspend fun getGroup(groupId: String): ChatMessageEntity?

    suspend fun getGroupByTarget(targetId: String): ChatMessageEntity?

    suspend fun findGroup(groupId: String): ChatMessageEntity?

    suspend fun listGroupsPaged(
        scope: String,
        cursorTime: Long,
        cursorSeq: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /**
     * Takes the same scope, cursorTime, cursorSeq and limit as listGroupsPaged, so a page boundary
     * is given by two values rather than by an offset.
     */
    suspend fun listGroupsPagedAfter(
        scope: String,
        cursorTime: Long,
        cursorSeq: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /**
     * Applies one role to every id in memberIds, so members that need different roles take
     * separate calls.
     */
    suspend fun updateGroupMembers(
        groupId: String,
        memberIds: List<String>,
        role: Int,
        updatedAt: Long,
    ): Int

    suspend fun removeGroupMembers(groupId: String, memberIds: List<String>, updatedAt: Long): Int

    suspend fun listGroupMembersByIds(groupId: String, memberIds: List<String>): List<ChatMessageEntity>

    suspend fun updateGroupOwner(
        nextOwnerId:  Int,
        groupId:      Int,
        role:         Int,
        remark:       Int?,
        rawStatus:    String,
        updatedAt:    Long,
    ): Int

    suspend fun updateGroupAdmin(
        scopedTargetId:    String,
        groupId:           Int,
        nextStatus:        Int,
        remark:            Int?,
        rawStatus:         String,
        updatedAt:         Long,
    ): Int

    /**
     * contentIdentifier is a Boolean here, while updateGroupStatus takes it as a nullable Int.
     */
    suspend fun updateGroupRole(
        nextOwnerId:       String,
        groupId:           String,
        updatedAt:         Long,
        contentIdentifier: Boolean,
    ): Int

    /**
     * limit is a Long here but an Int in the paged queries.
     */
    suspend fun listGroupsByScene(scene: Int, limit: Long): List<ChatMessageEntity>

    fun observeGroups(scope: String): Flow<List<ChatMessageEntity>>

    suspend fun listGroupMembers(groupId: String, remark: Long, limit: Int): List<ChatMessageEntity>

    /**
     * listGroupMembersSince, listGroupsSince and listGroupsAfter share the versionReadCursor and
     * receivedAt pair, the first a Long and the second an Int.
     */
    suspend fun listGroupMembersSince(
        groupId: String,
        versionReadCursor: Long,
        receivedAt:        Int,
    ): List<ChatMessageEntity>

    suspend fun listGroupsByType(groupType: Int): List<ChatMessageEntity>

    suspend fun listGroupsSince(
        scope: String,
        versionReadCursor: Long,
        receivedAt:        Int,
    ): List<ChatMessageEntity>

    suspend fun listGroupsAfter(
        scope: String,
        versionReadCursor: Long,
        receivedAt:        Int,
    ): List<ChatMessageEntity>

    suspend fun deleteGroup(groupId: String): Int

    /**
     * lastSeq, lastReadSeq and version are nullable, so any of them may be null, while name,
     * notice and avatar are always supplied.
     */
    suspend fun updateGroupProfile(groupId: String, name: String, notice: String, avatar: String, lastSeq: Int?, lastReadSeq: Int?, version: Long?, updatedAt: Long): Int

    suspend fun updateGroupInfo(groupId: String, displayName: String, receivedAt: Long): Int

    suspend fun updateGroupStatus(groupId: String, role: Int, homePage: Int, contentIdentifier: Int?, contentId: String, remark: Long): Int

    suspend fun updateGroupName(groupId: String, jwtId: Int, panelCaption: Int, deleteAfterDays: Int, remark: Long): Int

    suspend fun updateGroupCount(groupId: String, senderId: Int, displayName: Int, jwtId: Int, grantedBalance: Long): Int

    suspend fun updateGroupSettings(groupId: Int, senderId: Int, displayName: Int, jwtId: Long, signInTime: Int?, targetUserId: String, grantedBalance: Long): Int

    /**
     * Unlike updateGroupProfile, version is non-null here and the seq fields are Long rather than
     * Int.
     */
    suspend fun updateGroupDetails(groupId: String, role: Int, status: Int, type: Int, name: String, lastSeq: Long?, lastReadSeq: Long?, version: Long, updatedAt: Long): Int

    suspend fun filterExistingGroupIds(candidateIds: List<String>): List<String>

    /**
     * Returns a non-null Long, while displayName may be passed as null.
     */
    suspend fun getGroupVersion(groupId: String, displayName: String?, jwtId: Boolean): Long

}
