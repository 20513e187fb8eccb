/*
 * Cached user profiles in user_profiles, exposed through the TagRecordDao contract with userId in
 * place of tag IDs. These rows also supply nickname and avatar to the friend-relation and
 * notification joins in the other DAOs.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.db.entity.LDUserProfileEntity
import conversation.store.api.TagRecordDao
import kotlinx.coroutines.flow.Flow

/**
 * 用户资料表 user_profiles 的 Room DAO（tagId、profileIds 都是用户 ID）。
 */
@Dao
abstract class LDUserProfileDao : TagRecordDao {

    @Query("SELECT * FROM user_profiles WHERE userId = :tagId")
    abstract override suspend fun getTagRecord(tagId: String): LDUserProfileEntity?

    @Query("SELECT * FROM user_profiles WHERE userId = :tagId")
    abstract override fun observeTagRecord(tagId: String): Flow<LDUserProfileEntity?>

    /**
     * Unknown IDs are skipped, so the result may be shorter than the list.
     */
    @Query("SELECT * FROM user_profiles WHERE userId IN (:profileIds)")
    abstract override suspend fun listTagRecords(profileIds: List<String>): List<LDUserProfileEntity>

    /** 有则更新，没有则插入。 */
    @Upsert
    abstract override suspend fun updateTagRecord(tagRecord: LDUserProfileEntity)

    @Upsert
    abstract override suspend fun saveTagRecords(tagRecords: List<LDUserProfileEntity>)
}
