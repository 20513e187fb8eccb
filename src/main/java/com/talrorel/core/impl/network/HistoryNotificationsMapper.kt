/*
 * Turns a Base64-encoded protobuf IMMessage into history notification batches. The string is
 * trimmed, Base64-decoded and parsed with the IMMessage parser. Each notification in its history
 * part is copied first into a response model and then into a client message model. The list is
 * wrapped in a single HistoryNotifications. Decode and parse failures are caught by runCatching
 * and end in a null result instead of an exception.
 */
package com.talrorel.core.impl.network

import android.util.Base64
import f.n.a.b.k.v.notification.HistoryNotifications
import app.client.data.network.api.model.notification.LDNotificationMessage as NotificationMessage
import app.model.response.LDNotificationMessageResponseModel as NotificationMessageResponseModel
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage

object HistoryNotificationsMapper : (String?) -> List<HistoryNotifications>? {

    override fun invoke(messageBase64: String?): List<HistoryNotifications>? {
        val parser = IMMessage.parser()
        // Null input becomes an empty string, so null, empty and whitespace-only input all take
        // the null branch below.
        val encoded = messageBase64?.trim() ?: ""
        val message: IMMessage? = if (encoded.isEmpty()) {
            null
        } else {
            // Base64.decode throws IllegalArgumentException on malformed text; runCatching turns
            // that into null bytes, so the whole mapping returns null instead of throwing.
            val bytes = runCatching { Base64.decode(encoded, Base64.DEFAULT) }.getOrNull()
            // Parsing runs only when decoding succeeded; an exception from malformed protobuf
            // bytes is likewise caught and leaves the message null.
            bytes?.let { safe ->
                runCatching { parser.parseFrom(safe) }.getOrNull()
            }
        }

        // Without a parsed message the result is null, not an empty list; a parsed frame with zero
        // notifications still yields one empty batch.
        val history = message?.historyNotifications ?: return null

        // 空白名称与非正的分享人、父请求 id 记为 null
        val records = history.notificationsList.map { notification ->
            NotificationMessageResponseModel(
                notificationType = notification.notificationType.number,
                seq = notification.seq,
                requestId = notification.requestId.toString(),
                userId = notification.userId.toString(),
                userName = notification.userName.takeIf { it.isNotBlank() },
                operatorId = notification.operatorId.toString(),
                operatorName = notification.operatorName.takeIf { it.isNotBlank() },
                sceneCode = notification.sceneCode,
                sharerId = notification.sharerId.takeIf { it > 0L }?.toString(),
                sharerName = notification.sharerName.takeIf { it.isNotBlank() },
                parentRequestId = notification.parentRequestId.takeIf { it > 0L }?.toString(),
                status = notification.status,
                createdAt = notification.createdAt,
                updatedAt = notification.updatedAt
            )
        }.map { response ->
            NotificationMessage(
                notificationType = response.notificationType,
                seq = response.seq,
                requestId = response.requestId,
                userId = response.userId,
                userName = response.userName,
                operatorId = response.operatorId,
                operatorName = response.operatorName,
                sceneCode = response.sceneCode,
                sharerId = response.sharerId,
                sharerName = response.sharerName,
                parentRequestId = response.parentRequestId,
                status = response.status,
                createdAt = response.createdAt,
                updatedAt = response.updatedAt
            )
        }

        // Always exactly one batch. The frame carries no receivedAt, hasMore or nextOffset, so
        // they are zero.
        return listOf(
            HistoryNotifications(
                notifications = records,
                receivedAt = 0L,
                hasMore = 0,
                nextOffset = 0
            )
        )
    }
}
