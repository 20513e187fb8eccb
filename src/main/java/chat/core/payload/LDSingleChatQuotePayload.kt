/*
 * Describes a quoted message in a single chat: source message, sender, receiver, content and
 * optional attachment details. Every field has a default, so an instance built with no arguments
 * is a text quote in normal state and not recalled.
 */
package chat.core.payload

import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.payload.LDQuoteMessageState

data class LDSingleChatQuotePayload(
    val sourceMessageId: String? = null,
    val messageType: LDChatMessageType = LDChatMessageType.TEXT,
    val senderId: String? = null,
    val senderName: String? = null,
    val receiverId: String? = null,
    val content: String? = null,
    val timestamp: Long? = null,
    val recall: Boolean = false,
    val state: LDQuoteMessageState = LDQuoteMessageState.NORMAL,
    val attachmentUrl: String? = null,
    val attachmentThumbUrl: String? = null,
    val attachmentMimeType: String? = null,
    val attachmentSizeBytes: Long? = null,
    val attachmentDurationSec: Long? = null
)
