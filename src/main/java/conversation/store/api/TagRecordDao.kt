/*
 * Reads, observes and stores tag records typed as UserProfileEntity, either one at a time or in
 * batches.
 */
package conversation.store.api

import app.db.entity.LDUserProfileEntity as UserProfileEntity
import kotlinx.coroutines.flow.Flow

interface TagRecordDao {

    suspend fun getTagRecord(tagId: String): UserProfileEntity?

    fun observeTagRecord(tagId: String): Flow<UserProfileEntity?>

    /**
     * The list lookup takes profileIds, while the single lookups take a tagId.
     */
    suspend fun listTagRecords(profileIds: List<String>): List<UserProfileEntity>

    suspend fun updateTagRecord(tagRecord: UserProfileEntity)

    suspend fun saveTagRecords(tagRecords: List<UserProfileEntity>)
}
