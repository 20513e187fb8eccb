/*
 * Room database for chat messages, conversations, friend relations, user profiles, notifications,
 * their unread state and conversation folders, with one getter per DAO. ld_conversation is reached
 * through two DAOs: LDConversationDao, and LDConversationSeqDao, which only moves remote cursors
 * forward and deletes by target. The schema is at version 1 with exportSchema off.
 * LDMessageMigrations lists no migrations yet, so raising the version also needs a Migration added
 * there for Room to open existing version 1 files.
 */
package com.talrorel.core.impl.storage.message.db.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.entity.ChatMessageEntity
import app.db.entity.LDConversationEntity
import app.db.entity.LDConversationFolderEntity
import app.db.entity.LDFriendRelationEntity
import app.db.entity.LDNotificationEntity
import app.db.entity.LDNotificationUnreadStateEntity
import app.db.entity.LDUserProfileEntity
import com.talrorel.core.impl.storage.message.db.dao.LDChatMessageDao
import com.talrorel.core.impl.storage.message.db.dao.LDConversationDao
import com.talrorel.core.impl.storage.message.db.dao.LDConversationFolderDao
import com.talrorel.core.impl.storage.message.db.dao.LDConversationSeqDao
import com.talrorel.core.impl.storage.message.db.dao.LDFriendRelationDao
import com.talrorel.core.impl.storage.message.db.dao.LDNotificationDao
import com.talrorel.core.impl.storage.message.db.dao.LDNotificationUnreadStateDao
import com.talrorel.core.impl.storage.message.db.dao.LDUserProfileDao

/**
 * 每个用户一个的消息数据库（MessageStorageRegistry 按 owner 创建）。
 */
@Database(
    entities = [
        ChatMessageEntity::class,
        LDConversationEntity::class,
        LDFriendRelationEntity::class,
        LDUserProfileEntity::class,
        LDNotificationEntity::class,
        LDNotificationUnreadStateEntity::class,
        LDConversationFolderEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room generates this subclass and its DAO implementations. LDLegacyDataMigrator gets a per-user
 * instance from MessageStorageRegistry.getDatabase and takes its DAOs from these getters.
 */
abstract class LDMessageDatabase : RoomDatabase() {
    /** 聊天消息（ld_message）。 */
    abstract fun getChatMessageDao(): LDChatMessageDao

    /** 会话（ld_conversation）。 */
    abstract fun getConversationDao(): LDConversationDao

    /** 会话的远端游标（ld_conversation）。 */
    abstract fun getConversationSeqDao(): LDConversationSeqDao

    /** 好友关系（friend_relations）。 */
    abstract fun getFriendRelationDao(): LDFriendRelationDao

    /** 用户资料（user_profiles）。 */
    abstract fun getUserProfileDao(): LDUserProfileDao

    /** 通知（notifications）。 */
    abstract fun getNotificationDao(): LDNotificationDao

    /** 通知未读状态（notification_unread_states）。 */
    abstract fun getNotificationUnreadStateDao(): LDNotificationUnreadStateDao

    /** 会话分组（conversation_folders）。 */
    abstract fun getConversationFolderDao(): LDConversationFolderDao
}
