package app.db.entity

import androidx.room.Entity

/**
 * 会话分组（本地，表 conversation_folders），每个用户的分组名唯一。
 */
@Entity(tableName = "conversation_folders", primaryKeys = ["userId", "folderName"])
data class LDConversationFolderEntity(
    val userId: String,
    val folderName: String,
    val createdAt: Long,
    val updatedAt: Long,
)
