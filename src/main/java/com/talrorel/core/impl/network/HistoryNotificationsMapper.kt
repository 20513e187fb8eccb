package com.talrorel.core.impl.network

import android.util.Base64
import f.n.a.b.k.v.notification.HistoryNotifications
import app.client.data.network.api.model.notification.LDNotificationMessage as NotificationMessage
import app.model.response.LDNotificationMessageResponseModel as NotificationMessageResponseModel
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage

/**
 * Decodes a Base64 protobuf IMMessage into one history batch. Null, blank, non-Base64 or
 * unparsable input all return null instead of throwing.
 */
object HistoryNotificationsMapper : (String?) -> List<HistoryNotifications>? {

    override fun invoke(messageBase64: String?): List<HistoryNotifications>? {
        val parser = IMMessage.parser()
        // Trimmed so surrounding whitespace never reaches the decoder. A null input becomes empty
        // and takes the null branch.
        val encoded = messageBase64?.trim() ?: ""
        val message: IMMessage? = if (encoded.isEmpty()) {
            null
        } else {
            // Base64.decode throws on malformed input, and runCatching turns that into null.
            val bytes = runCatching { Base64.decode(encoded, Base64.DEFAULT) }.getOrNull()
            bytes?.let { safe ->
                runCatching { parser.parseFrom(safe) }.getOrNull()
            }
        }

        // Only a null message returns here. Protobuf getters give a default instance, so an unset
        // field yields one empty batch.
        val history = message?.historyNotifications ?: return null

        // 除通知类型外，其余字段均取默认值
        val records = history.notificationsList.map { notification ->
            NotificationMessageResponseModel(
                notificationType = notification.notificationType.number,
                seq = 0L,
                requestId = 0L.toString(),
                userId = 0L.toString(),
                userName = "".takeIf { it.isNotBlank() },
                operatorId = 0L.toString(),
                operatorName = "".takeIf { it.isNotBlank() },
                sceneCode = 0L,
                sharerId = 0L.takeIf { it > 0L }?.toString(),
                sharerName = "".takeIf { it.isNotBlank() },
                parentRequestId = 0L.takeIf { it > 0L }?.toString(),
                status = 0L,
                createdAt = 0L,
                updatedAt = 0L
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

        // Always exactly one batch. receivedAt, hasMore and nextOffset are zero, and records carry
        // only the notification type.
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
