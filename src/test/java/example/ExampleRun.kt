/*
 * Runs one end-to-end chat scenario and prints each stage instead of asserting. It starts a local
 * ImBackendServer with websocket, relay, push and HTTP handlers, seeds users 1001 and 1002 as
 * friends, and saves a session for 1001. It then initializes the client against the server's URLs,
 * sends two texts to a ChatPeer for 1002, has the peer reply, and loads the stored conversation.
 * The order matters: the session is saved before initialize, and the server stays open inside its
 * use block until the conversation has been read. Waits poll with a ten-second cap, so a stage
 * that stalls shows up as a printed false or null rather than a failure.
 */
package example

import app.chat.message.text.LDTextMessage
import app.chat.upload.MessageContent
import app.chat.upload.UploadTask
import app.config.LDResolvedNetworkConfig
import appscreens.openVideoScreens
import chat.core.target.ConversationTarget
import com.talrorel.core.common.message.send.LDConversationScene
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import f.n.a.b.k.config.ConfigStore
import imbackend.ChatPeer
import imbackend.ImBackendServer
import imbackend.registerChatRelay
import imbackend.registerHttpApi
import imbackend.registerPushes
import imbackend.registerWsSession
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's example: the IM backend stand-in, the SDK for user 1001 under Robolectric, texts to user 1002 (a
 * second device on the stand-in) and back, the stored conversation, then the app's screens. Prints each step.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private fun step(name: String, result: Any?) = println("[example] $name: $result")

    /**
     * Polls every 10 ms until the condition holds or 10 000 ms pass, then evaluates it once more
     * so the caller gets the final state. On timeout it returns false instead of throwing; the
     * caller at the peer-online wait ignores the result.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return condition()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The handlers are registered before start. use closes the server when the block ends,
        // which is after the conversation is loaded and before the app screens are opened.
        ImBackendServer().registerWsSession().registerChatRelay().registerPushes().registerHttpApi().start().use { server ->
            step("stand-in", server.baseUrl)
            server.state.addUser("1001", "Alice")
            server.state.addUser("1002", "Bob")
            server.state.befriend("1001", "1002")
            // What the host app saves after its own login.
            runBlocking { LDSdkLocalSessionStore.save("1001", server.state.issueToken("1001")) }
            step("session saved", "1001")

            val client = LDClientImpl()
            val network = LDResolvedNetworkConfig(baseUrl = server.baseUrl, wsUrl = server.wsUrl)
            // The network config points both HTTP and websocket traffic at the local server, so
            // the saved session for 1001 is used against it.
            step("initialize", client.initialize(app, RuntimeConfig(networkConfig = network)).isSuccess)
            // Messages are only sent once the long connection reports connected, or after the
            // ten-second wait gives up.
            step("connected", waitFor { LDWsLongConnectionManager.isConnected() })
            // A CopyOnWriteArrayList lets the listener append while the test thread reads the list
            // inside waitFor. The cast assumes every incoming message is a LDTextMessage; any
            // other type would throw inside the listener.
            val received = CopyOnWriteArrayList<String>()
            client.getPrimaryService().registerListener { messages -> messages.forEach { received += (it as LDTextMessage).text } }

            ChatPeer(server, 1002).use { bob ->
                waitFor { bob.online }
                // Each text waits for a terminal upload state before the next one is sent, so the
                // two texts reach the peer in list order.
                for (text in listOf("Hi Bob", "How are you?")) {
                    val states = CopyOnWriteArrayList<UploadTask>()
                    // A fresh UUID identifies each outgoing message. The scene is SINGLE and the
                    // target is user 1002.
                    val content = MessageContent.Text(UUID.randomUUID().toString(), LDConversationScene.SINGLE, "", "1002", text, emptyList(), null, null)
                    client.getPrimaryService().resolveText(content) { states += it }
                    // While no state has arrived, lastOrNull is null and the wait continues. It
                    // stops at the first Success or Failed state, or after ten seconds.
                    waitFor { states.lastOrNull().let { it is UploadTask.Success || it is UploadTask.Failed } }
                    // Prints the state classes in arrival order joined by " > ", ending in Success
                    // or Failed when the wait did not time out.
                    step("send \"$text\"", states.joinToString(" > ") { it.javaClass.simpleName })
                }
                // Takes two items from the peer's queue, waiting up to five seconds for each. A
                // message that does not arrive shows as null.
                step("Bob received", List(2) { bob.received.poll(5, TimeUnit.SECONDS)?.content })
                bob.send(1001, "Fine, thanks")
                // Prints the texts collected by the listener registered above, or "nothing" if
                // none arrived within ten seconds.
                step("Alice received", if (waitFor { received.isNotEmpty() }) received else "nothing")
            }
            // Reads up to 20 stored messages from the single conversation with 1002 after the peer
            // has been closed.
            val page = runBlocking { client.getPrimaryService().loadMessages(ConversationTarget.Single("1002"), 20) }
            // Messages are labelled by isOutgoing and printed with their sendStatus, in the
            // reverse of the page's order.
            step("conversation with 1002", page.messages.reversed().map {
                (if (it.isOutgoing) "me: " else "1002: ") + (it as LDTextMessage).text + " (${it.sendStatus})"
            })
            // Clears the stored token reference before the server is closed at the end of the use
            // block.
            ConfigStore.tokenRef.set(null)
        }
        // Runs after the server has been shut down.
        openVideoScreens().forEach { step("app screens", it) }
    }
}
