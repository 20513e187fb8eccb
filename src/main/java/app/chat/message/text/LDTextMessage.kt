/*
 * Immutable text message holding its body and the mentioned users. It fixes messageType to TEXT
 * instead of taking it as a parameter, so it cannot be built with any other type.
 */
package app.chat.message.text

import app.chat.message.video.ChatMessage
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import chat.core.payload.LDSingleChatQuotePayload
import chat.core.target.LDMentionUser
import app.common.util.MessageUtils

/**
 * 文本消息；预览文本即正文。
 */
data class LDTextMessage(
    override val clientMsgId: String,
    override val serverMsgId: String?,
    override val conversationId: String,
    override val senderId: String,
    override val receiverId: String,
    override val seq: Long?,
    override val isOutgoing: Boolean,
    override val sendStatus: LDSendStatus,
    override val readState: LDSingleChatReadState,
    val text: String,
    val mentions: List<LDMentionUser>,
    override val quote: LDSingleChatQuotePayload?,
    override val serverTime: Long?,
    override val localTime: Long,
    override val orderKey: Long,
    override val isArchived: Boolean,
    override val extra: String?
) : ChatMessage {

    /**
     * This is not a constructor parameter, so the generated equals, hashCode, copy and toString
     * leave it out.
     */
    override val messageType: LDChatMessageType = LDChatMessageType.TEXT

    /**
     * MessageUtils returns text unchanged for this class, so the preview is the full body, with no
     * mention data added.
     */
    override val previewText: String
        get() = MessageUtils.buildPreviewText(this)
}
