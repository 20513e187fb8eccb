/*
 * Immutable chat message for image, voice and file types. It shares the ChatMessage fields and
 * adds nullable attachment data: remote and raw URLs, thumbnail URLs, a local URI, file name,
 * size, dimensions and duration. The data class compares all of these fields, so two copies that
 * differ only in attachmentLocalUri are not equal.
 */
package app.chat.message.media

import app.chat.message.video.ChatMessage
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import chat.core.payload.LDSingleChatQuotePayload
import app.common.util.MessageUtils

/**
 * 图片、语音、文件消息；messageType 标明是哪一种，不适用的附件字段（如文件的宽高、时长）为 null。
 */
data class LDMediaMessage(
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
    val attachmentUrl: String?,
    val attachmentRawUrl: String?,
    val attachmentThumbUrl: String?,
    val attachmentThumbRawUrl: String?,
    val attachmentLocalUri: String?,
    val attachmentFileName: String?,
    val attachmentSizeBytes: Long?,
    val attachmentWidth: Int?,
    val attachmentHeight: Int?,
    val attachmentDurationSec: Long?,
    override val quote: LDSingleChatQuotePayload?,
    override val serverTime: Long?,
    override val localTime: Long,
    override val orderKey: Long,
    override val isArchived: Boolean,
    override val extra: String?
) : ChatMessage {

    /**
     * Recomputed on each read. MessageUtils maps this non-text message to the placeholder for
     * messageType.name, so attachment fields never reach the preview.
     */
    override val previewText: String
        get() = MessageUtils.buildPreviewText(this)
}
