package localjobs

import app.attachment.checkSize
import app.compress.MediaDomainConfig
import app.compress.MediaUrlResolver
import app.event.LDSdkEvent
import app.failure.LDFailure
import app.media.transfer.TransferObserverRegistry
import app.media.transfer.TransferStateCompleted
import app.media.transfer.TransferStateHub
import app.media.transfer.TransferStateRunning
import app.media.transfer.TransferTaskSnapshot
import app.transfer.ErrorResults
import app.transfer.TransferEvents
import chat.core.listener.ChatMessageListener
import chat.core.listener.ChatSeqState
import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.common.event.LDSdkEventType
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.media.LDMediaDomainConfigManager
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType
import com.talrorel.core.impl.network.runtime.LDNetworkHandlerRegistry
import com.talrorel.core.impl.transfer.LDTransferTaskType
import f.n.a.b.k.result.Result2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A5, A7, A14, A15: media URLs, failures, transfer observers and event centers. */
@RunWith(RobolectricTestRunner::class)
class LocalErrorsEventsTest {
    @Test
    fun a5_resolvesAndStripsMediaUrlsWithManagerConfig() {
        val saved = LDMediaDomainConfigManager.configRef.getAndSet(MediaDomainConfig("https://img.test/", "https://vid.test", ""))
        try {
            val r = MediaUrlResolver
            assertEquals(listOf("https://img.test/a.png", "https://vid.test/v.mp4", "https://img.test/t.jpg", "f.bin", "HTTPS://x/y", "file:/data/p.jpg", null),
                listOf(r.resolve(" /a.png", LDMediaUrlType.Image), r.resolve("v.mp4", LDMediaUrlType.Video),
                    r.resolve("t.jpg", LDMediaUrlType.Video, LDMediaUrlScene.Thumb), r.resolve("f.bin", LDMediaUrlType.File),
                    r.resolve(" HTTPS://x/y ", LDMediaUrlType.Image), r.resolve("/data/p.jpg", LDMediaUrlType.Image), r.resolve(" ", LDMediaUrlType.Image)))
            assertEquals(listOf("a/b.png", null, "https://other/x"), listOf(r.stripBaseUrl("https://VID.test/a/b.png"),
                r.stripBaseUrl("https://img.test"), r.stripBaseUrl(" https://other/x ")))
        } finally {
            LDMediaDomainConfigManager.configRef.set(saved)
        }
        checkSize(52428800L, "ok")
        checkSize(null, "none")
        val tooLarge = runCatching { checkSize(52428801L, "file") }.exceptionOrNull() as LDSdkException
        assertEquals(LDSdkError.MESSAGE_ATTACHMENT_TOO_LARGE, tooLarge.failure.getSdkError())
        assertEquals("file sizeBytes=52428801 maxBytes=52428800", tooLarge.failure.detail)
    }

    @Test
    fun a7_failuresCarryCodesErrorsAndMessages() {
        val mapped = LDFailure.create(-2001, " d ", " m ")
        assertEquals(listOf<Any?>(-2001, LDSdkError.CONNECTION_UNAVAILABLE, "m", "d"), listOf(mapped.getCode(), mapped.getSdkError(), mapped.rawMessage, mapped.detail))
        assertEquals(listOf(null, null, null), listOf(LDFailure.create(500, null, "x"), LDFailure.create(-1, null, null), LDFailure.create(-9, null, null)).map { it.getSdkError() })
        val exception = mapped.toException(IllegalStateException("cause"))
        assertSame(mapped, exception.failure)
        assertEquals("m" to "cause", exception.message to exception.cause?.message)
        assertEquals("detail" to -3002, LDSdkException(LDSdkError.SEND_TIMEOUT, "detail").let { it.message to it.failure.getCode() })

        val fromError = ErrorResults.fromError(LDSdkError.SEND_TIMEOUT, null, "late")
        assertEquals(listOf<Any?>(-3002, LDSdkError.SEND_TIMEOUT, "late"), listOf(fromError.getCode(), fromError.getSdkError(), fromError.rawMessage))
        assertEquals(7, ErrorResults.fromError(LDSdkError.SEND_TIMEOUT, 7, null).getCode())
        assertEquals(404 to "not found", Result2.Failure(404, " not found ").let { it.code to it.message })
        assertEquals("message send timed out", Result2.Failure(ErrorResults.fromError(LDSdkError.SEND_TIMEOUT, null, null)).message)
        assertEquals("d", Result2.Failure(LDFailure.create(1, "d", null)).message)
        assertEquals(null to "", Result2.Failure(null, " ").let { it.code to it.message })
    }

    @Test
    fun a14_observerRegistryThrottlesAndDropsTerminalTasks() {
        var now = 1000L
        val registry = TransferObserverRegistry { now }
        val seen = mutableListOf<Any>()
        registry.observers["t"] = TransferObserverRegistry.TaskObserver("t", 120, true, { seen += it.state })
        val running = TransferTaskSnapshot("t", LDTransferTaskType.SendFile, TransferStateRunning)
        registry.dispatch("t", running, false)
        now = 1100
        registry.dispatch("t", running, false)
        registry.dispatch("t", running.copy(taskId = "u"), true)
        registry.dispatch("t", running, true)
        registry.dispatch("t", running.copy(state = TransferStateCompleted), false)
        registry.dispatch("t", running, true)
        assertEquals(listOf(TransferStateRunning, TransferStateRunning, TransferStateCompleted), seen)
        assertTrue(registry.observers.isEmpty())

        val hub = TransferStateHub()
        runBlocking {
            val got = async(start = CoroutineStart.UNDISPATCHED) { hub.eventFlow.transformWhile { emit(it.progress); it.progress < 39f }.toList() }
            repeat(40) { assertTrue(hub.events.tryEmit(running.copy(progress = it.toFloat()))) }
            val progress = got.await()
            assertTrue(progress.toString(), progress.size < 40 && progress.last() == 39f)
        }
    }

    class Recorder(private val fail: Boolean = false) : ChatMessageListener {
        val calls = mutableListOf<String>()
        private fun add(call: String) { calls += call; if (fail) error("listener failed") }
        override fun onMessageChanged(conversationId: String, messageId: String, reason: LDMessageChangeReason) = add("changed $conversationId $messageId $reason")
        override fun onSendStatusChanged(conversationId: String, messageId: String, status: LDSendStatus) = add("send $conversationId $messageId $status")
        override fun onMessagesRecalled(conversationId: String, messageIds: List<String>) = add("recalled $conversationId $messageIds")
        override fun onReadStateChanged(conversationId: String, seqState: ChatSeqState) = add("state $conversationId $seqState")
        override fun onMessagesRemoved(conversationId: String, messageIds: List<String>) = add("removed $conversationId $messageIds")
        override fun onConversationUpdated(conversationId: String, reason: String) = add("updated $conversationId $reason")
    }

    @Test
    fun a15_chatEventsReachEachListenerAndRequestFailuresReachTransferEvents() {
        val failing = Recorder(fail = true)
        val recorder = Recorder()
        LDChatEventCenter.addListener(failing)
        LDChatEventCenter.addListener(recorder)
        try {
            LDChatEventCenter.notifyMessageChanged(" c ", "m1", LDMessageChangeReason.MODIFIED)
            LDChatEventCenter.notifyMessageRevoked("c", " m2 ")
            LDChatEventCenter.notifyMessagesDeleted("c", listOf("m3", " ", "m3", "m4"))
            LDChatEventCenter.notifyMessagesReceived("c", listOf("m5"))
            LDChatEventCenter.notifyMessageSendStateChanged("c", "m6", LDSendStatus.SUCCESS)
            LDChatEventCenter.notifyMessageStateChanged("c", ChatSeqState.DeliveryState(0))
            LDChatEventCenter.notifyMessageStateChanged("c", ChatSeqState.ReadState(-1))
            LDChatEventCenter.notifyMessagesReceived("c", listOf(" "))
            LDChatEventCenter.notifyMessageChanged(" ", "m1", LDMessageChangeReason.MODIFIED)
        } finally {
            LDChatEventCenter.removeListener(failing)
        }
        val expected = listOf("changed c m1 MODIFIED", "recalled c [m2]", "removed c [m3, m4]", "updated c messagesReceived",
            "send c m6 SUCCESS", "state c DeliveryState(maxSeq=0)")
        assertEquals(expected, recorder.calls)
        assertEquals(expected, failing.calls)
        LDChatEventCenter.notifyMessageRevoked("c", "m7")
        LDChatEventCenter.removeListener(recorder)
        LDChatEventCenter.notifyMessageRevoked("c", "m8")
        assertEquals(expected.size, failing.calls.size)
        assertEquals("recalled c [m7]", recorder.calls.last())

        runBlocking {
            val event = async(start = CoroutineStart.UNDISPATCHED) { TransferEvents.eventFlow.first() }
            LDNetworkHandlerRegistry.dispatchRequestFailed(500, "boom")
            assertEquals(LDSdkEvent(LDSdkEventType.REQUEST_FAILED, 500, "boom"), event.await())
            LDNetworkHandlerRegistry.dispatchAuthExpired(401, "{}")
            assertTrue(LDNetworkHandlerRegistry.dispatchAuthExpired(401, "{}"))
        }
    }
}
