/*
 * Tests media uploads through LDTransferManager against a local test backend, from the
 * coordinator's prepared-bundle upload up to a full video send through LDMessageManagerImpl.
 * Upload tests call start to register the upload endpoints and point the global ConfigStore at the
 * server with a token for user 1. tearDown closes the server and resets the config and token, so
 * each test starts fresh. Uploaded objects are fetched back over HTTP and compared byte for byte;
 * encrypted payloads are decrypted first. Progress callbacks are recorded to check that they never
 * go backwards and that they end at the total.
 */
package com.talrorel.core.impl.transfer

import android.net.Uri
import app.chat.message.send.LDSendMediaParam
import app.chat.message.send.SendContent
import app.chat.upload.UploadTask
import app.config.LDResolvedNetworkConfig
import app.media.transfer.CancelledState
import app.media.transfer.MediaDerivedAsset
import app.media.transfer.PreparedAsset
import app.media.transfer.PreparedMediaBundle
import app.media.transfer.TransferStateFailed
import app.media.transfer.insert.InsertRule
import app.message.storage.registry.MessageStorageRegistry
import app.transfer.TransferEvents
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.chat.LDMessageManagerImpl
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import com.talrorel.core.impl.transfer.crypto.InsertCipher
import com.talrorel.core.impl.transfer.upload.LDUploadProviderType
import f.n.a.b.k.config.ConfigStore
import imbackend.ChatPeer
import imbackend.ImBackendServer
import imbackend.registerChatRelay
import imbackend.registerUploads
import imbackend.registerWsSession
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lib.im.sdk.api.client.RuntimeConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    @get:Rule val tmp = TemporaryFolder()
    private var server: ImBackendServer? = null
    /**
     * Shared singleton whose state hub and job map carry across tests, so each test uses its own
     * task id.
     */
    private val manager = LDTransferManager.instance

    /**
     * [provider] is passed to the server's upload registration; null makes the upload provider
     * type come back null, as the other-provider test expects.
     */
    private fun start(provider: String? = "AWS") {
        val s = ImBackendServer().registerUploads(provider).start().also { server = it }
        s.state.addUser("1", "Alice")
        ConfigStore.configRef.set(LDResolvedNetworkConfig(baseUrl = s.baseUrl))
        ConfigStore.tokenRef.set(s.state.issueToken("1"))
    }

    @After
    fun tearDown() {
        server?.close()
        ConfigStore.tokenRef.set(null)
        ConfigStore.configRef.set(LDResolvedNetworkConfig())
        // Waits for any long connection opened by a full-client test to close before the next test
        // runs.
        waitFor { !LDWsLongConnectionManager.isConnected() }
    }

    /**
     * Polls every 10 ms and fails the test after ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in time")
            Thread.sleep(10)
        }
    }

    /**
     * Random contents make a byte-for-byte match meaningful.
     */
    private fun file(name: String, size: Int) = tmp.newFile(name).apply { writeBytes(Random.nextBytes(size)) }

    private fun fetch(url: String?): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.bytes() }

    /**
     * Decrypts a stored payload with a fixed InsertRule, which must match the one used on upload
     * or the round-trip comparisons fail.
     */
    private fun decrypt(bytes: ByteArray) = ByteArrayOutputStream().also {
        InsertCipher.decryptToStream(bytes.inputStream(), it, InsertRule(0, ByteArray(10)))
    }.toByteArray()

    /**
     * Wraps one uncompressed file as the primary asset, with an optional video cover as the only
     * derived asset, at 64 by 48.
     */
    private fun bundle(primary: File, mime: String, derived: File? = null) = PreparedMediaBundle(
        primary = PreparedAsset(primary, mime, primary.name, compressed = false),
        derivedAssets = listOfNotNull(derived?.let { MediaDerivedAsset(LDMediaDerivedAssetKind.VideoCover, it, "image/jpeg", it.name) }),
        width = 64,
        height = 48,
    )

    @Test
    fun primaryOnlyUploadsThroughTheSdkUploader() = runBlocking {
        start()
        val image = file("a.jpg", 20_000)
        val progress = mutableListOf<Pair<Long, Long>>()
        // Without encryption the stored object equals the source, the thumb URL falls back to the
        // primary URL, and the object key starts with the image prefix.
        val result = manager.coordinator.uploadWithPreparedTickets("t1", bundle(image, "image/jpeg"), false) { d, t ->
            progress += d to t
        }
        assertArrayEquals(image.readBytes(), fetch(result.remoteUrl))
        assertEquals(result.remoteUrl, result.thumbUrl)
        assertEquals(LDUploadProviderType.AWS, result.uploadProviderType)
        assertEquals(20_000L, result.sizeBytes)
        assertEquals(64, result.width)
        assertTrue(result.uploadObjectKey!!.startsWith("image/"))
        // Progress must take more than one step, never go backwards and end at 20000 of 20000.
        assertTrue(progress.size > 1 && progress.zipWithNext().all { (a, b) -> a.first <= b.first })
        assertEquals(20_000L to 20_000L, progress.last())
    }

    @Test
    fun encryptedPrimaryPlusCoverEndsAtTotal() = runBlocking {
        start()
        val video = file("v.mp4", 30_000)
        val cover = file("c.jpg", 5_000)
        val progress = mutableListOf<Pair<Long, Long>>()
        val result = manager.coordinator.uploadWithPreparedTickets("t2", bundle(video, "video/mp4", cover), true) { d, t ->
            progress += d to t
        }
        // The total counts the stored sizes of both payloads, 30010 + 5010 = 35020. Every progress
        // step carries it as its total, and sizeBytes equals it.
        val total = 30_010L + 5_010L
        assertEquals(total to total, progress.last())
        assertTrue(progress.all { it.second == total } && progress.zipWithNext().all { (a, b) -> a.first <= b.first })
        assertEquals(total, result.sizeBytes)
        // Each stored payload carries 10 inserted bytes; the cover URL is the thumb.
        val storedVideo = fetch(result.remoteUrl)
        val storedCover = fetch(result.thumbUrl)
        assertEquals(30_010, storedVideo.size)
        assertEquals(5_010, storedCover.size)
        assertArrayEquals(video.readBytes(), decrypt(storedVideo))
        assertArrayEquals(cover.readBytes(), decrypt(storedCover))
    }

    @Test
    fun otherProviderSkipsDerivedAndServerSizeWins() = runBlocking {
        // Without the AWS provider the cover is not uploaded. The thumb URL is the primary URL,
        // and sizeBytes covers only the encrypted primary, 4000 + 10 = 4010.
        start(provider = null)
        val video = file("v.mp4", 4_000)
        val result = manager.coordinator.uploadWithPreparedTickets("t3", bundle(video, "video/mp4", file("c.jpg", 500)), true) { _, _ -> }
        assertNull(result.uploadProviderType)
        assertEquals(result.remoteUrl, result.thumbUrl)
        assertEquals(4_010L, result.sizeBytes)
    }

    @Test
    fun uploadErrorIsAFailedTask() = runBlocking {
        start()
        // A token the server rejects makes the upload fail.
        ConfigStore.tokenRef.set("expired")
        // UNDISPATCHED starts collecting before the upload runs, so the event emitted during the
        // upload is not missed.
        val event = async(start = CoroutineStart.UNDISPATCHED) { TransferEvents.eventFlow.first { it.message == "login expired" } }
        try {
            manager.upload("t4", LDTransferTaskType.SendFile, "c", "m", bundle(file("f.txt", 10), "text/plain"), false) { _, _ -> }
            fail()
        } catch (e: LDSdkException) {
            // The rejection surfaces as FILE_UPLOAD_FAILED and leaves the task in the failed
            // state, while the event flow reports code 401.
            assertEquals(LDSdkError.FILE_UPLOAD_FAILED, e.failure.getSdkError())
        }
        assertEquals(TransferStateFailed, manager.stateHub.tasks.value["t4"]?.state)
        assertEquals(401, withTimeout(5_000) { event.await() }.code)
    }

    @Test
    fun cancelTaskStopsTheRunningUpload() = runBlocking {
        start()
        val started = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The progress callback blocks on release, so the upload is held inside a transfer while
        // the test cancels it.
        val upload = async(Dispatchers.Default) {
            manager.upload("t5", LDTransferTaskType.SendMedia, "c", "m", bundle(file("big.jpg", 200_000), "image/jpeg"), false) { _, _ ->
                started.countDown()
                release.await(5, TimeUnit.SECONDS)
            }
        }
        assertTrue(started.await(5, TimeUnit.SECONDS))
        // Cancels while the upload is held, then releases the callback so the upload can see the
        // cancellation.
        manager.cancelTask("t5")
        release.countDown()
        try {
            // The awaiting call throws CancellationException; the task ends cancelled and its job
            // is removed from taskJobs.
            upload.await()
            fail()
        } catch (expected: CancellationException) {
        }
        assertEquals(CancelledState, manager.stateHub.tasks.value["t5"]?.state)
        assertTrue(manager.taskJobs.isEmpty())
    }

    @Test
    fun videoSendUploadsThenDispatchesLikeText() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Full client against a server with websocket sessions, chat relay and uploads; the saved
        // token lets initialize resume the session for user 3001.
        val s = ImBackendServer().registerWsSession().registerChatRelay().registerUploads().start().also { server = it }
        runBlocking { LDSdkLocalSessionStore.save("3001", s.state.issueToken("3001")) }
        val network = LDResolvedNetworkConfig(baseUrl = s.baseUrl, wsUrl = s.wsUrl)
        check(LDClientImpl().initialize(app, RuntimeConfig(networkConfig = network)).isSuccess)
        // Sending waits until both the client's socket and the server's session for 3001 are up.
        waitFor { LDWsLongConnectionManager.isConnected() && s.sessions.containsKey("3001") }
        ChatPeer(s, 3002).use { peer ->
            waitFor { peer.online }
            val video = file("v.mp4", 40_000)
            val cover = file("c.jpg", 2_000)
            val param = LDSendMediaParam(
                "3002", "m1", Uri.fromFile(video), senderId = "3001", receiverId = "3002", mimeType = "video/mp4",
                attachmentThumbLocalUri = Uri.fromFile(cover).toString(), attachmentWidth = 64, attachmentHeight = 48,
            )
            // CopyOnWriteArrayList lets the test read the states while the callback may still be
            // adding to them.
            val states = CopyOnWriteArrayList<UploadTask>()
            LDMessageManagerImpl.relayMessage(SendContent.Media(param), { states += it }, "3001")
            waitFor { states.lastOrNull() is UploadTask.Success }
            // States come in this order, each possibly repeated. Compression reports only 0 and
            // 100, and upload ends at 100.
            assertEquals(
                listOf("Queued", "Compressing", "Uploading", "Dispatching", "Success"),
                states.map { it.javaClass.simpleName }.distinct(),
            )
            assertEquals(listOf(0, 100), states.filterIsInstance<UploadTask.Compressing>().map { it.progress })
            assertEquals(100, states.filterIsInstance<UploadTask.Uploading>().last().progress)
            val success = states.last() as UploadTask.Success
            // The fetched video and cover match the source files byte for byte without any
            // decryption.
            assertArrayEquals(video.readBytes(), fetch(success.remoteUrl))
            assertArrayEquals(cover.readBytes(), fetch(success.thumbUrl))
            // The peer gets a video message whose content names the uploaded file.
            val delivered = peer.received.poll(5, TimeUnit.SECONDS)!!
            assertEquals(LDChatMessageType.VIDEO.raw, delivered.messageType)
            assertEquals(success.remoteUrl, JsonParser.parseString(delivered.content).asJsonObject["mediaUrl"].asString)
            // The sender's stored row ends with SUCCESS, the remote URL and the source file size
            // of 40000.
            val stored = runBlocking { MessageStorageRegistry.getChatRepository("3001").chatDao.getGroup("m1")!! }
            assertEquals(listOf<Any?>(LDSendStatus.SUCCESS.raw, success.remoteUrl, 40_000L), listOf(stored.sendStatus, stored.mediaUrl, stored.fileSize))
        }
    }
}
