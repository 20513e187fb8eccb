/*
 * Looks up a conversation folder by user and folder name, and saves one, returning a Long.
 */
package conversation.store.api

import app.db.entity.LDConversationFolderEntity as ConversationFolderEntity

interface ConversationFolderDao {

    suspend fun findConversationFolder(userId: String, folderName: String): ConversationFolderEntity?

    suspend fun saveConversationFolder(folder: ConversationFolderEntity): Long
}
