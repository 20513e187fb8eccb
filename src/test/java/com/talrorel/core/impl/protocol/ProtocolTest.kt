/*
 * Checks the protobuf wire layer: IMMessage survives a byte round trip, EnvelopeParser classifies
 * a message by its body case into an LDProtoBodyKind and event type, DefaultParser turns bytes
 * into a protocol event carrying the raw payload, and HistoryNotificationsMapper decodes Base64
 * text into notification batches. The message helper gives every test message one fixed header so
 * its id and timestamp can be asserted after parsing. Malformed input is expected to yield null
 * from both parsers and the mapper rather than an exception.
 */
package com.talrorel.core.impl.protocol

import app.proto.envelope.EnvelopeParser
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType
import com.talrorel.core.impl.network.HistoryNotificationsMapper
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import imsdk.protocol.model.netty.message.body.common.Header
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage
import imsdk.protocol.model.netty.message.body.common.chat.HistoryCommands
import imsdk.protocol.model.netty.message.body.common.chat.ReadState
import imsdk.protocol.model.netty.message.body.common.notification.HistoryNotifications
import imsdk.protocol.model.netty.message.body.common.notification.Notification
import imsdk.protocol.model.netty.message.body.common.session.LoginRequest
import imsdk.protocol.model.netty.message.body.common.status.UserOnlineStatus
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import protocol.parser.DefaultParser

class ProtocolTest {
    /**
     * The header is always the same; the lambda sets the body on the builder before build, and
     * since the body is a oneof only the last setter called takes effect.
     */
    private fun message(body: IMMessage.Builder.() -> Unit): IMMessage = IMMessage.newBuilder()
        .setHeader(Header.newBuilder().setMessageId("srv-1").setTimestamp(1_700_000_000_000L).build())
        .apply(body).build()

    @Test
    fun imMessageRoundTripAndEnvelope() {
        // Non-ASCII content checks that the text survives encoding, and seq is checked as a Long
        // after decoding.
        val chat = ChatMessage.newBuilder().setMessageId("m1").setClientMessageId("c1").setConversationId("d:1:2")
            .setSenderId(1).setReceiverId(2).setMessageType(1).setContent("你好").setTimestamp(5).setSeq(7)
            .setExtra("{}").build()
        val bytes = message { setChatMessage(chat) }.toByteArray()
        val decoded = IMMessage.parseFrom(bytes)
        assertEquals(chat, decoded.chatMessage)
        assertEquals("你好", decoded.chatMessage.content)
        assertEquals(7L, decoded.chatMessage.seq)

        // The envelope lifts the message id and timestamp out of the header built by the helper.
        val envelope = EnvelopeParser.parseEnvelope(bytes)!!
        assertEquals(LDProtoBodyKind.CHAT_MESSAGE, envelope.bodyKind)
        assertEquals("srv-1", envelope.serverMessageId)
        assertEquals(1_700_000_000_000L, envelope.timestamp)
        val event = DefaultParser.parse(bytes)!!
        assertEquals(LDProtocolEventType.MESSAGE, event.type)
        assertEquals("srv-1", event.messageId)
        // The event's payload is the unchanged input bytes, not a re-encoding.
        assertArrayEquals(bytes, event.payload)
    }

    @Test
    fun bodyKindsFollowBodyCaseAndMapToEventTypes() {
        // Both ChatCommand and HistoryCommands map to COMMAND, and a message with no body set maps
        // to UNKNOWN.
        val cases = listOf(
            message { setLoginRequest(LoginRequest.newBuilder().setUserId(9).setToken("t").build()) } to LDProtocolEventType.AUTH,
            message { setHeartbeat(42) } to LDProtocolEventType.HEARTBEAT,
            message { setChatCommand(ChatCommand.newBuilder().setCommandType(3).setEnabled(true).build()) } to LDProtocolEventType.COMMAND,
            message { setHistoryCommands(HistoryCommands.newBuilder().build()) } to LDProtocolEventType.COMMAND,
            message { setReadState(ReadState.newBuilder().setReaderId(2).setSeq(4).build()) } to LDProtocolEventType.STATE,
            message {
                setUserOnlineStatus(UserOnlineStatus.newBuilder().setUserId(2).setOnline(true).addPlatforms("android").setSceneType("FRIEND").build())
            } to LDProtocolEventType.PRESENCE,
            IMMessage.newBuilder().build() to LDProtocolEventType.UNKNOWN,
        )
        for ((message, type) in cases) {
            val envelope = EnvelopeParser.parseEnvelope(message.toByteArray())!!
            // The test requires LDProtoBodyKind to list its entries in the same order as the
            // protobuf BodyCase, since the ordinals must match.
            assertEquals(message.bodyCase.ordinal, envelope.bodyKind.ordinal)
            assertEquals(type, envelope.bodyKind.eventType)
            // The envelope keeps a parsed message equal to the original.
            assertEquals(message, envelope.message)
        }
        // The command manager routes realtime commands by ordinal 9 and history by 10.
        assertEquals(9, LDProtoBodyKind.CHAT_COMMAND.ordinal)
        assertEquals(10, LDProtoBodyKind.HISTORY_COMMANDS.ordinal)
        // cases[5] is the online-status message; its repeated platforms field survives the round
        // trip.
        assertEquals(listOf("android"), IMMessage.parseFrom(cases[5].first.toByteArray()).userOnlineStatus.platforms)
        // Bytes that do not parse yield null from both parsers instead of throwing.
        assertNull(EnvelopeParser.parseEnvelope(byteArrayOf(0x0a, 0x7f)))
        assertNull(DefaultParser.parse(byteArrayOf(-1)))
    }

    @Test
    fun historyNotificationsMapperDecodesBase64() {
        // The apply notification sets every field, while the remove notification sets only type
        // and seq, so the mapping of unset fields can be checked.
        val apply = Notification.newBuilder().setNotificationType(NotificationType.FRIEND_APPLY).setSeq(3)
            .setRequestId(11).setUserId(2).setUserName("Bob").setOperatorId(1).setSceneCode(5).setSharerId(4)
            .setSharerName("Dan").setStatus(1).setCreatedAt(100).setUpdatedAt(200).build()
        val remove = Notification.newBuilder().setNotificationType(NotificationType.FRIEND_REMOVE).setSeq(4).build()
        val history = HistoryNotifications.newBuilder().addNotification(apply).addNotification(remove).build()
        // The history is wrapped in an IMMessage before Base64 encoding, which is the form the
        // mapper accepts.
        val encoded = Base64.getEncoder().encodeToString(message { setHistoryNotifications(history) }.toByteArray())

        // The leading space and trailing newline show that surrounding whitespace does not stop
        // decoding; the result holds a single batch.
        val batch = HistoryNotificationsMapper(" $encoded\n")!!.single()
        val (first, second) = batch.notifications
        assertEquals(NotificationType.FRIEND_APPLY.number, first.notificationType)
        // Numeric ids come back as strings and an unset operator name comes back as null.
        assertEquals(listOf(3L, "11", "2", "Bob", "1", null), listOf(first.seq, first.requestId, first.userId, first.userName, first.operatorId, first.operatorName))
        assertEquals(listOf(5L, "4", "Dan", null, 1L, 100L, 200L), listOf(first.sceneCode, first.sharerId, first.sharerName, first.parentRequestId, first.status, first.createdAt, first.updatedAt))
        assertEquals(NotificationType.FRIEND_REMOVE.number, second.notificationType)
        // An unset sharer id maps to null.
        assertNull(second.sharerId)
        // Null, blank and invalid Base64 input, and valid Base64 whose bytes do not parse, all
        // yield null.
        for (bad in listOf(null, " ", "A", Base64.getEncoder().encodeToString(byteArrayOf(-1)))) {
            assertNull(HistoryNotificationsMapper(bad))
        }
    }
}
