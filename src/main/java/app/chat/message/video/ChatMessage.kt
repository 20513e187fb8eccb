/*
 * Common read-only view over the message classes, so callers can treat every kind of chat message
 * through one set of properties.
 */
package app.chat.message.video

import chat.core.payload.LDSingleChatQuotePayload
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState

/**
 * 单条聊天消息的公共视图；实现为 LDTextMessage、LDVideoMessage、LDMediaMessage（图片、语音、文件）与 LDCustomMessage。
 */
interface ChatMessage {
    val clientMsgId: String
    val serverMsgId: String?
    val conversationId: String
    val senderId: String
    val receiverId: String
    val seq: Long?
    val isOutgoing: Boolean
    val sendStatus: LDSendStatus
    val readState: LDSingleChatReadState
    val quote: LDSingleChatQuotePayload?
    val serverTime: Long?
    val localTime: Long
    /**
     * Mirrors the orderKey column, which the local message table indexes together with
     * conversationId.
     */
    val orderKey: Long
    val isArchived: Boolean
    val extra: String?
    val messageType: LDChatMessageType

    /** 会话列表等处展示的预览文本。 */
    val previewText: String
}
