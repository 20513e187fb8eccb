/*
 * Checks several standalone SDK pieces: media URL resolution and stripping against the configured
 * domains, the attachment size limit, how failures map to codes, errors and messages, throttling
 * in the transfer observer registry, and how the chat event center fans events out and cleans
 * their input. Tests that change process-wide singletons put back what they changed, either by
 * restoring the media domain config in a finally block or by removing the event-center listeners
 * they added. The last test also checks that network request failures show up on
 * TransferEvents.eventFlow.
 */
package localjobs

import app.attachment.checkSize
import app.compress.MediaDomainConfig
import app.compress.MediaUrlResolver
import app.event.LDSdkEvent
import app.failure.LDFailure
import app.media.transfer.*
import app.transfer.ErrorResults
import app.transfer.TransferEvents
import chat.core.listener.ChatMessageListener
import chat.core.listener.ChatSeqState
import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError.*
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.common.event.LDSdkEventType
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.media.LDMediaDomainConfigManager
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType.*
import com.talrorel.core.impl.network.runtime.LDNetworkHandlerRegistry
import com.talrorel.core.impl.transfer.LDTransferTaskType
import f.n.a.b.k.result.Result2
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Media URLs, failures, transfer observers and event centers. */
@RunWith(RobolectricTestRunner::class)
class LocalErrorsEventsTest {
    @Test
    fun resolvesAndStripsMediaUrlsWithManagerConfig() {
        // Swaps in a config whose image base ends with a slash and whose video base does not; the
        // third field is empty. The old value is restored in finally.
        val saved = LDMediaDomainConfigManager.configRef.getAndSet(MediaDomainConfig("https://img.test/", "https://vid.test", ""))
        try {
            val r = MediaUrlResolver
            // Traced: " /a.png" is trimmed and joined without a double slash; "v.mp4" gains a
            // slash; the Thumb scene of a video uses the image base; File type returns "f.bin"
            // unchanged; an absolute URL is only trimmed, and its case is kept; "/data/p.jpg"
            // becomes a file: URI; blank input gives null.
            assertEquals(listOf("https://img.test/a.png", "https://vid.test/v.mp4", "https://img.test/t.jpg", "f.bin", "HTTPS://x/y", "file:/data/p.jpg", null),
                listOf(r.resolve(" /a.png", Image), r.resolve("v.mp4", Video), r.resolve("t.jpg", Video, LDMediaUrlScene.Thumb), r.resolve("f.bin", File),
                    r.resolve(" HTTPS://x/y ", Image), r.resolve("/data/p.jpg", Image), r.resolve(" ", Image)))
            // The host is matched without regard to case and the path after the base is returned.
            // A bare base with no path gives null, and a foreign URL comes back trimmed.
            assertEquals(listOf("a/b.png", null, "https://other/x"), listOf("https://VID.test/a/b.png", "https://img.test", " https://other/x ").map(r::stripBaseUrl))
        } finally {
            LDMediaDomainConfigManager.configRef.set(saved)
        }
        // The limit is 52428800 bytes (50 × 1024 × 1024) and includes that exact size; a null size
        // is not checked.
        checkSize(52428800L, "ok")
        checkSize(null, "none")
        // One byte over the limit throws LDSdkException, whose detail names the label, the size
        // and the maximum.
        val tooLarge = (runCatching { checkSize(52428801L, "file") }.exceptionOrNull() as LDSdkException).failure
        assertEquals(MESSAGE_ATTACHMENT_TOO_LARGE to "file sizeBytes=52428801 maxBytes=52428800", tooLarge.getSdkError() to tooLarge.detail)
    }

    @Test
    fun failuresCarryCodesErrorsAndMessages() {
        // create trims both the detail and the raw message, and code -2001 maps to
        // CONNECTION_UNAVAILABLE.
        val mapped = LDFailure.create(-2001, " d ", " m ")
        assertEquals(listOf(-2001, CONNECTION_UNAVAILABLE, "m", "d"), listOf(mapped.getCode(), mapped.getSdkError(), mapped.rawMessage, mapped.detail))
        // Codes with no mapping, such as 500, -1 and -9, give a null SDK error.
        assertEquals(listOf(null, null, null), listOf(500, -1, -9).map { LDFailure.create(it, null, null).getSdkError() })
        // toException keeps the same failure instance, uses rawMessage as its message and attaches
        // the given cause.
        val exception = mapped.toException(IllegalStateException("cause"))
        assertSame(mapped, exception.failure)
        assertEquals("m" to "cause", exception.message to exception.cause?.message)
        // Building the exception from an SDK error takes that error's code, here -3002, and uses
        // the detail as the message.
        assertEquals("detail" to -3002, LDSdkException(SEND_TIMEOUT, "detail").let { it.message to it.failure.getCode() })
        // Traced: the raw message is trimmed; an error with a null code and message falls back to
        // the error's own code and default text; an explicit 7 and "late" override both; an
        // LDFailure with no message reports its detail "d"; a null code with a blank message gives
        // "".
        assertEquals(listOf(404 to "not found", -3002 to "message send timed out", 7 to "late", 1 to "d", null to ""), listOf(Result2.Failure(404, " not found "),
            Result2.Failure(ErrorResults.fromError(SEND_TIMEOUT, null, null)), Result2.Failure(ErrorResults.fromError(SEND_TIMEOUT, 7, "late")),
            Result2.Failure(LDFailure.create(1, "d", null)), Result2.Failure(null, " ")).map { it.code to it.message })
    }

    @Test
    fun observerRegistryThrottlesAndDropsTerminalTasks() {
        var now = 1000L
        // The clock is a lambda over a local variable, so the test decides how much time has
        // passed between dispatches.
        val registry = TransferObserverRegistry { now }
        val seen = mutableListOf<Any>()
        registry.observers["t"] = TransferObserverRegistry.TaskObserver("t", 120, true, { seen += it.state })
        val running = TransferTaskSnapshot("t", LDTransferTaskType.SendFile, TransferStateRunning)
        // The first dispatch, at time 1000, is delivered.
        registry.dispatch("t", running, false)
        now = 1100
        // Uploading and paused are not terminal: the observer stays for the completion.
        listOf(running to false, running.copy(taskId = "u") to true, running to true, running.copy(state = UploadingState) to true,
            running.copy(state = PausedState) to true, running.copy(state = TransferStateCompleted) to false, running to true)
            .forEach { (snapshot, force) -> registry.dispatch("t", snapshot, force) }
        // Traced at 1100: the unforced running snapshot is dropped because only 100 of 120 have
        // passed; the forced snapshot for task "u" does not reach observer "t"; forced running,
        // uploading and paused are delivered; the unforced completed snapshot is still delivered
        // and removes the observer; the final forced running has no observer left.
        assertEquals(listOf(TransferStateRunning, TransferStateRunning, UploadingState, PausedState, TransferStateCompleted), seen)
        assertTrue(registry.observers.isEmpty())
    }

    /**
     * Records each callback as a string. With fail set it throws after recording, which shows
     * whether one failing listener stops delivery to the others.
     */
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
    fun chatEventsReachEachListenerAndRequestFailuresReachTransferEvents() = runBlocking {
        val c = LDChatEventCenter
        val (failing, recorder) = Recorder(fail = true) to Recorder()
        c.addListener(failing)
        c.addListener(recorder)
        c.notifyMessageChanged(" c ", "m1", LDMessageChangeReason.MODIFIED)
        c.notifyMessageRevoked("c", " m2 ")
        c.notifyMessagesDeleted("c", listOf("m3", " ", "m3", "m4"))
        c.notifyMessagesReceived("c", listOf("m5"))
        c.notifyMessageSendStateChanged("c", "m6", LDSendStatus.SUCCESS)
        c.notifyMessageStateChanged("c", ChatSeqState.DeliveryState(0))
        c.notifyMessageStateChanged("c", ChatSeqState.ReadState(-1))
        c.notifyMessagesReceived("c", listOf(" "))
        c.notifyMessageChanged(" ", "m1", LDMessageChangeReason.MODIFIED)
        c.removeListener(failing)
        c.notifyMessageRevoked("c", "m7")
        c.removeListener(recorder)
        // Traced: " c " and " m2 " are trimmed; deletions drop blanks and duplicates; a receipt
        // becomes onConversationUpdated with "messagesReceived"; ReadState(-1), a receipt with
        // only blank ids and a blank conversation id are all dropped. The failing listener's
        // exceptions do not stop the recorder from getting the same six calls.
        val expected = listOf("changed c m1 MODIFIED", "recalled c [m2]", "removed c [m3, m4]", "updated c messagesReceived", "send c m6 SUCCESS", "state c DeliveryState(maxSeq=0)")
        assertEquals(expected to expected + "recalled c [m7]", failing.calls to recorder.calls)

        // UNDISPATCHED runs the body up to first() at once, so the collector is subscribed before
        // the failure is dispatched below.
        val event = async(start = CoroutineStart.UNDISPATCHED) { TransferEvents.eventFlow.first() }
        LDNetworkHandlerRegistry.dispatchRequestFailed(500, "boom")
        assertEquals(LDSdkEvent(LDSdkEventType.REQUEST_FAILED, 500, "boom"), event.await())
        LDNetworkHandlerRegistry.dispatchAuthExpired(401, "{}")
        assertTrue(LDNetworkHandlerRegistry.dispatchAuthExpired(401, "{}"))
    }
}
