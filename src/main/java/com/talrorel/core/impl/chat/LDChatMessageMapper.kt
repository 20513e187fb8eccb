/*
 * Converts one stored message row into the public model in a single pass. It first decodes type,
 * status, read and quote state, mentions and media URLs, then builds the model that matches the
 * type. Each enum lookup falls back to a default instead of failing on a stored value it does not
 * know.
 */
package com.talrorel.core.impl.chat

import app.chat.message.custom.LDCustomMessage
import app.chat.message.media.LDMediaMessage
import app.chat.message.text.LDTextMessage
import app.chat.message.video.ChatMessage
import app.chat.message.video.LDVideoMessage
import app.compress.MediaUrlResolver
import app.db.entity.ChatMessageEntity
import chat.core.payload.LDSingleChatQuotePayload
import chat.core.target.LDMentionUser
import com.google.gson.Gson
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.chat.model.LDSingleChatReadState
import com.talrorel.core.common.chat.payload.LDQuoteMessageState
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType

/**
 * 本地消息行（ld_message）转为对外的消息模型：按消息类型选模型；收到的消息（发送状态 0）为 SUCCESS；
 * readState、quoteState 是 LDSingleChatReadState、LDQuoteMessageState 的序号；媒体地址经 MediaUrlResolver 补全，
 * 原值放在 raw 字段；图片、语音、文件为 LDMediaMessage，其余类型（分享卡片、自定义、未识别）为 LDCustomMessage。
 */
internal fun ChatMessageEntity.toChatMessage(): ChatMessage {
    val type = LDChatMessageType.fromRaw(messageType)
    // fromRaw returns null for any code it does not know, not only 0, and for null itself; all of
    // these become SUCCESS. Example: 5 gives SUCCESS, while 3 gives FAILED.
    val status = LDSendStatus.fromRaw(sendStatus) ?: LDSendStatus.SUCCESS
    // An index outside 0..2, negative ones included, falls back to UNREAD. Example: 1 gives
    // DELIVERED.
    val read = LDSingleChatReadState.entries.getOrElse(readState) { LDSingleChatReadState.UNREAD }
    // With no quote id there is no quote payload; an out-of-range quoteState becomes NORMAL.
    val quote = quoteMessageId?.let {
        LDSingleChatQuotePayload(sourceMessageId = it, state = LDQuoteMessageState.entries.getOrElse(quoteState) { LDQuoteMessageState.NORMAL })
    }
    // mentionUserIds holds a JSON array of ids, and each id gets an empty display name. A null
    // column gives an empty list, and malformed JSON makes Gson throw.
    val mentions = mentionUserIds?.let { Gson().fromJson(it, Array<String>::class.java) }.orEmpty().map { LDMentionUser(it, "") }
    // Only image and video get their own URL type; audio, file and every other type resolve as
    // files.
    val urlType = when (type) {
        LDChatMessageType.IMAGE -> LDMediaUrlType.Image
        LDChatMessageType.VIDEO -> LDMediaUrlType.Video
        else -> LDMediaUrlType.File
    }
    val url = MediaUrlResolver.resolve(mediaUrl, urlType)
    // The thumbnail uses the same URL type as the media, with the Thumb scene.
    val thumbUrl = MediaUrlResolver.resolve(thumbnailUrl, urlType, LDMediaUrlScene.Thumb)
    // Custom, share-card and unknown types fall to the last branch, which uses payloadJson and
    // falls back to text only when payloadJson is null. Only the text and video models carry
    // mentions.
    return when (type) {
        // Text messages ignore the media fields; null text becomes an empty string.
        LDChatMessageType.TEXT -> LDTextMessage(
            messageId, serverMsgId, conversationId, senderId, receiverId, seq, isOutgoing, status, read,
            text.orEmpty(), mentions, quote, serverTime, localTime, orderKey, isArchived, extra,
        )
        // Audio shares the media model with image and file, and the decoded type is passed in with
        // the other fields.
        LDChatMessageType.IMAGE, LDChatMessageType.AUDIO, LDChatMessageType.FILE -> LDMediaMessage(
            messageId, serverMsgId, conversationId, senderId, receiverId, seq, isOutgoing, status, read, type,
            url, mediaUrl, thumbUrl, thumbnailUrl, localPath, fileName, fileSize, imageWidth, imageHeight, duration,
            quote, serverTime, localTime, orderKey, isArchived, extra,
        )
        // Video passes two nulls in the slots after localPath and, unlike the media model, also
        // carries mentions.
        LDChatMessageType.VIDEO -> LDVideoMessage(
            messageId, serverMsgId, conversationId, senderId, receiverId, seq, isOutgoing, status, read,
            url, mediaUrl, thumbUrl, thumbnailUrl, localPath, null, null, fileName, fileSize, imageWidth, imageHeight,
            duration, mentions, quote, serverTime, localTime, orderKey, isArchived, extra,
        )
        else -> LDCustomMessage(
            messageId, serverMsgId, conversationId, senderId, receiverId, seq, isOutgoing, status, read, type,
            payloadJson ?: text.orEmpty(), quote, serverTime, localTime, orderKey, isArchived, extra,
        )
    }
}
