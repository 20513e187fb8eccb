/*
 * Room access to conversation_folders through the ConversationFolderDao contract: a lookup by user
 * and folder name, and an insert that overwrites any row it conflicts with instead of failing.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.LDConversationFolderEntity
import conversation.store.api.ConversationFolderDao

/**
 * 会话分组表 conversation_folders 的 Room DAO。
 */
@Dao
abstract class LDConversationFolderDao : ConversationFolderDao {

    /**
     * Both userId and folderName must match; returns null when no row does.
     */
    @Query("SELECT * FROM conversation_folders WHERE userId = :userId AND folderName = :folderName")
    abstract override suspend fun findConversationFolder(userId: String, folderName: String): LDConversationFolderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun saveConversationFolder(folder: LDConversationFolderEntity): Long
}
