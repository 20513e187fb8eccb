/*
 * Parses incoming command frames and applies each supported command to the active user's message,
 * conversation and friend-relation tables. applyPayload unpacks either a single command or a
 * history batch, and apply handles one command at a time. apply resolves the owner and the local
 * conversation, maps the server message ID to a local one, then runs the write for the command
 * type. Delete and modify events go out only when the DAO reports a changed row.
 */
package com.talrorel.core.impl.storage.chat

import app.message.storage.registry.MessageStorageRegistry
import app.proto.envelope.EnvelopeParser
import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.chat.runtime.LDProtoConversationResolver
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand

/** 协议命令编号（ChatCommand.commandType）中本地存储能保存的几种。 */
private const val DO_NOT_DISTURB = 6
private const val MESSAGE_DELETE = 8
private const val MESSAGE_MODIFY = 12
private const val ARCHIVE = 13

/**
 * 单个用户的命令落库：把收到的命令（删除、修改消息，归档，免打扰）应用到本地存储；其余命令忽略。
 * 删除或修改了消息时告知 ChatMessageListener。
 * 命令只为会话活跃的用户分发，服务端会话 ID 按该用户解析为本地会话 ID。
 */
class LDCommandStore(private val db: LDMessageDatabase) {

    /**
     * 应用一帧命令（实时或历史命令的 IMMessage 字节）。
     */
    suspend fun applyPayload(payload: ByteArray) {
        // An unparseable frame is dropped and other body kinds are ignored; history commands are
        // applied one by one in list order.
        val envelope = EnvelopeParser.parseEnvelope(payload) ?: return
        when (envelope.bodyKind) {
            LDProtoBodyKind.CHAT_COMMAND -> apply(envelope.message.chatCommand)
            LDProtoBodyKind.HISTORY_COMMANDS -> envelope.message.historyCommands.commandsList.forEach { apply(it) }
            else -> Unit
        }
    }

    private suspend fun apply(command: ChatCommand) {
        // Uses SessionManager's active user; with no active user, or a conversation that does not
        // resolve for that user, the command is dropped.
        val owner = LDSdkSessionCoordinator.activeUserId() ?: return
        val conversationId = LDProtoConversationResolver.resolveConversationId(owner, command.conversationId) ?: return
        // One timestamp per command is used for every write it triggers.
        val now = System.currentTimeMillis()
        val chatDao = db.getChatMessageDao()
        // 命令中的消息 ID 是服务端 ID，本地没有对应行时按本地 ID 处理。
        val messageId = chatDao.getGroupByTarget(command.messageId)?.messageId ?: command.messageId
        when (command.commandType) {
            MESSAGE_DELETE -> {
                // removeGroupMembers counts only rows not yet deleted, so a repeated delete
                // changes 0 rows and neither refreshes the summary nor notifies. The refresh runs
                // after the soft delete so that the deleted row is skipped.
                if (chatDao.removeGroupMembers(conversationId, listOf(messageId), now) > 0) {
                    MessageStorageRegistry.getChatRepository(owner)
                        .refreshConversationSummaryAfterMessageDeletion(conversationId, listOf(messageId), now)
                    LDChatEventCenter.notifyMessagesDeleted(conversationId, listOf(messageId))
                }
            }
            // The new text is the command content, and updateGroupInfo matches by message ID
            // alone.
            MESSAGE_MODIFY -> if (chatDao.updateGroupInfo(messageId, command.content, now) > 0) {
                LDChatEventCenter.notifyMessageChanged(conversationId, messageId, LDMessageChangeReason.MODIFIED)
            }
            // archivedAt comes from the command's timestamp; with enabled false the DAO resets it
            // to 0.
            ARCHIVE -> db.getConversationDao().updateArchived(conversationId, command.enabled, command.timestamp)
            // Mute state is written to the friend relation keyed by the conversation ID; command
            // types not listed here match no branch and have no effect.
            DO_NOT_DISTURB -> db.getFriendRelationDao().updateMuteState(conversationId, command.enabled, now)
        }
    }
}
