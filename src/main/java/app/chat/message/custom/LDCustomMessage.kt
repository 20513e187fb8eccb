/*
 * Immutable chat message for share cards, custom and unrecognised types. It carries the shared
 * ChatMessage fields plus the raw content string, whose meaning is left to the caller. Because
 * messageType is a constructor value, one class covers several message types.
 */
package app.chat.message.custom

import app.chat.message.video.ChatMessage
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import chat.core.payload.LDSingleChatQuotePayload
import app.common.util.MessageUtils

/**
 * 分享卡片、自定义与未识别类型的消息；content 为其原始内容，由业务方解释。
 */
data class LDCustomMessage(
    override val clientMsgId: String,
    override val serverMsgId: String?,
    override val conversationId: String,
    override val senderId: String,
    override val receiverId: String,
    override val seq: Long?,
    override val isOutgoing: Boolean,
    override val sendStatus: LDSendStatus,
    override val readState: LDSingleChatReadState,
    override val messageType: LDChatMessageType,
    val content: String,
    override val quote: LDSingleChatQuotePayload?,
    override val serverTime: Long?,
    override val localTime: Long,
    override val orderKey: Long,
    override val isArchived: Boolean,
    override val extra: String?
) : ChatMessage {

    /**
     * Recomputed on every read through MessageUtils, which gives non-text messages a placeholder
     * based on the type name rather than on the content.
     */
    override val previewText: String
        get() = MessageUtils.buildPreviewText(this)
}
