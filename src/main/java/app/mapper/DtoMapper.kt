/*
 * Converts an inbox record response into the domain inbox record by decoding its payload as text
 * and turning numeric ids into strings.
 */
package app.mapper

import app.im.inbox.LDInboxRecord as InboxRecord
import app.model.response.LDInboxRecordResponseModel as InboxRecordResponseModel

fun toDomain(dto: InboxRecordResponseModel): InboxRecord {

    // payload 为字节数值列表，按 UTF-8 解码为文本
    val payloadText =
        dto.payload
            ?.map { it.toByte() }
            ?.toByteArray()
            ?.toString(Charsets.UTF_8)

    // userId becomes receiverId; a null payload or id stays null.
    return InboxRecord(
        seq = dto.seq,
        convId = dto.convId,
        senderId = dto.senderId?.toString(),
        receiverId = dto.userId?.toString(),
        content = payloadText,
        timestamp = dto.createdAt,
    )
}
