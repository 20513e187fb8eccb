/*
 * Turns a text MessageContent into SendContent.Text parameters for sending, converting an optional
 * replied-to message into a quote parameter.
 */
package sdk.core.base.impl.message.send

import app.chat.message.send.LDSendTextParam
import app.chat.message.send.SendContent
import app.chat.message.video.ChatMessage
import app.chat.upload.LDMessageQuoteParam
import app.chat.upload.MessageContent

/**
 * 把对外的发送内容转成发送管理器的参数。
 */
internal class SendConfigHolder {

    /**
     * 单聊的会话 id 即对方 id；消息 id 取 clientMessageId，发送者取已校验的 senderId，被回复消息转为引用参数。
     */
    fun create(content: MessageContent.Text, senderId: String): SendContent {
        // A null or blank receiverId becomes an empty string, and that value fills both
        // conversationId and receiverId; " u1 " becomes "u1".
        val receiverId = content.receiverId?.trim().orEmpty()
        return SendContent.Text(
            LDSendTextParam(
                conversationId = receiverId,
                messageId = content.clientMessageId,
                senderId = senderId,
                receiverId = receiverId,
                content = content.text,
                extra = content.extra,
                quote = content.replyTo?.let(::quoteOf),
                atUserIds = content.atUserIds
            )
        )
    }

    /**
     * Server values come first: sourceMessageId falls back to clientMsgId, and timestamp falls
     * back to localTime, only when the server value is null. The sender name and all attachment
     * fields stay null, and recall is false.
     */
    private fun quoteOf(message: ChatMessage): LDMessageQuoteParam = LDMessageQuoteParam(
        sourceMessageId = message.serverMsgId ?: message.clientMsgId,
        messageTypeRaw = message.messageType.raw,
        senderId = message.senderId,
        senderName = null,
        receiverId = message.receiverId,
        content = message.previewText,
        timestamp = message.serverTime ?: message.localTime,
        recall = false,
        attachmentUrl = null,
        attachmentThumbUrl = null,
        attachmentMimeType = null,
        attachmentSizeBytes = null,
        attachmentDurationSec = null
    )
}
