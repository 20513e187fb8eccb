package app.chat.message.image

import app.chat.message.video.ChatMessage
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import chat.core.payload.LDSingleChatQuotePayload
import chat.core.target.LDMentionUser
import app.common.util.EventBuilder

/**
 * 图片消息。
 */
data class LDImageMessage(
    override val clientMsgId: String,
    override val serverMsgId: String?,
    override val conversationId: String,
    override val senderId: String,
    override val receiverId: String,
    override val seq: Long?,
    override val isOutgoing: Boolean,
    override val sendStatus: LDSendStatus,
    override val readState: LDSingleChatReadState,
    val attachmentUrl: String?,
    val attachmentRawUrl: String?,
    val attachmentThumbUrl: String?,
    val attachmentThumbRawUrl: String?,
    val attachmentLocalUri: String?,
    val attachmentThumbLocalUri: String?,
    val attachmentMimeType: String?,
    val attachmentFileName: String?,
    val attachmentSizeBytes: Long?,
    val attachmentWidth: Int?,
    val attachmentHeight: Int?,
    val mentions: List<LDMentionUser>,
    override val quote: LDSingleChatQuotePayload?,
    override val serverTime: Long?,
    override val localTime: Long,
    override val orderKey: Long,
    override val isArchived: Boolean,
    override val extra: String?
) : ChatMessage {

    override val messageType: LDChatMessageType = LDChatMessageType.IMAGE

    override val previewText: String
        get() = EventBuilder.buildPreviewText(this)
}
