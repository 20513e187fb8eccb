/*
 * Models an outgoing chat message as one of seven immutable variants under a sealed interface, so
 * a when over MessageContent must cover text, image, audio, video, file, share card and custom
 * content or add an else branch. Every variant carries the four shared members plus a scene and a
 * sender id. The four media variants also hold a local uri of any type, an optional remote URL,
 * MIME type and file name, and an encrypted flag.
 */
package app.chat.upload

import app.chat.message.video.ChatMessage
import com.talrorel.core.common.message.send.LDConversationScene

sealed interface MessageContent {
    /**
     * Every variant must supply clientMessageId, while receiverId, replyTo and extra may be null.
     */
    val clientMessageId: String
    val receiverId: String?
    val replyTo: ChatMessage?
    val extra: String?

    data class Text(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val text: String,
        val atUserIds: List<String>,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    /**
     * Width and height are nullable and unchecked, so a missing or zero size is kept exactly as
     * given.
     */
    data class Image(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val uri: Any,
        val remoteUrl: String?,
        val mimeType: String?,
        val fileName: String?,
        val thumbUrl: String?,
        val width: Int?,
        val height: Int?,
        val encrypted: Boolean,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    /**
     * durationSec is an optional whole number of seconds, and unlike Video this variant has no
     * thumbnail or dimensions.
     */
    data class Audio(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val uri: Any,
        val remoteUrl: String?,
        val mimeType: String?,
        val fileName: String?,
        val durationSec: Int?,
        val encrypted: Boolean,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    data class Video(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val uri: Any,
        val remoteUrl: String?,
        val mimeType: String?,
        val fileName: String?,
        val durationSec: Int?,
        val thumbUrl: String?,
        val width: Int?,
        val height: Int?,
        val encrypted: Boolean,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    /**
     * sizeBytes is a Long, so it can hold sizes beyond the Int range.
     */
    data class File(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val uri: Any,
        val remoteUrl: String?,
        val mimeType: String?,
        val fileName: String?,
        val sizeBytes: Long?,
        val encrypted: Boolean,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    /**
     * ShareCard requires a payload string but has no uri and no encrypted flag.
     */
    data class ShareCard(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val payload: String,
        val summary: String?,
        override val replyTo: ChatMessage?,
        override val extra: String?
    ) : MessageContent

    /**
     * Custom lists extra before replyTo, the reverse of the other variants, so positional
     * constructor arguments must follow this order.
     */
    data class Custom(
        override val clientMessageId: String,
        val scene: LDConversationScene,
        val senderId: String,
        override val receiverId: String?,
        val content: String,
        override val extra: String?,
        override val replyTo: ChatMessage?
    ) : MessageContent
}
