/*
 * Holds one video chat message as an immutable value that fulfils the ChatMessage contract. It
 * carries delivery metadata (client and server ids, sequence, send status, read state), the video
 * attachment in remote, raw, thumbnail and local forms with size, dimensions and duration, plus
 * mentions and an optional quote. The type is fixed to VIDEO, and the preview text is computed
 * from the message itself.
 */
package app.chat.message.video

import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import chat.core.payload.LDSingleChatQuotePayload as QuotePayload
import chat.core.target.LDMentionUser as MentionUser
import app.common.util.MessageUtils

/**
 * Every attachment field is nullable, so a message can exist with only some URLs or sizes known;
 * clientMsgId, localTime and orderKey are always required.
 */
data class LDVideoMessage(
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

    val attachmentDurationSec: Long?,

    val mentions: List<MentionUser>,

    override val quote: QuotePayload?,

    override val serverTime: Long?,

    override val localTime: Long,

    override val orderKey: Long,

    override val isArchived: Boolean,

    override val extra: String?
) : ChatMessage {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy.
     */
    override val messageType: LDChatMessageType = LDChatMessageType.VIDEO

    /**
     * A getter, not a stored value, so the text is rebuilt on each read from this instance's
     * current fields.
     */
    override val previewText: String
        get() = MessageUtils.buildPreviewText(this)
}
