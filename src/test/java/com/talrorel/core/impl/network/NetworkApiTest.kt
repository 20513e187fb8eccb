/*
 * Exercises the SDK's HTTP-facing layer against a local ImBackendServer: online status, profile
 * lookup, settings, permissions, friendships, share links, router-driven config selection and
 * failure reporting. setUp seeds three users, makes only users 1 and 2 friends, points
 * ConfigStore's config at the server and stores a token for user 1. ConfigStore is process-wide
 * state read by the code under test, so tests switch identity by swapping its token through
 * loginAs, and tearDown resets the token and config. Failure events arrive asynchronously, so
 * tests poll with waitFor until a 15-second deadline.
 */
package com.talrorel.core.impl.network

import app.config.LDResolvedNetworkConfig
import app.config.LDRouterCompiledConfig
import app.event.LDSdkEvent
import app.im.friend.LDFriend
import app.transfer.TransferEvents
import com.talrorel.core.common.event.LDSdkEventType
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.client.LDRuntimeEventService
import com.talrorel.core.impl.client.LDRuntimeManagerImpl
import com.talrorel.core.impl.network.prepare.LDDynamicNetworkConfigSource
import com.talrorel.core.impl.network.runtime.LDNetworkHandlerRegistry
import f.n.a.b.k.config.ConfigStore
import f.n.a.b.k.result.Result2
import f.n.a.b.online.LDOnlineScope
import imbackend.ImBackendServer
import imbackend.registerHttpApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import lib.im.sdk.api.client.runtime.RuntimeEventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the Application that LDClientImpl.initialize needs in the router test.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkApiTest {
    private lateinit var server: ImBackendServer

    @Before
    fun setUp() {
        server = ImBackendServer().registerHttpApi().start()
        with(server.state) {
            addUser("1", "Alice")
            addUser("2", "Bob")
            addUser("3", "Carol")
            befriend("1", "2", remark = "bobby")
        }
        // SDK requests read their base and websocket URLs from this shared ref, so without it they
        // would not reach the local server.
        ConfigStore.configRef.set(LDResolvedNetworkConfig(baseUrl = server.baseUrl, wsUrl = server.wsUrl))
        loginAs("1")
    }

    @After
    fun tearDown() {
        // LDRuntimeManagerImpl is a singleton, so a listener left registered would keep appending
        // events to an earlier test instance's list.
        LDRuntimeManagerImpl.removeListener(listener)
        server.close()
        ConfigStore.tokenRef.set(null)
        // Resetting to defaults keeps the next test from inheriting this server's URLs.
        ConfigStore.configRef.set(LDResolvedNetworkConfig())
    }

    /**
     * Events are appended from the event service's thread while the test thread reads, hence a
     * copy-on-write list.
     */
    private val events = CopyOnWriteArrayList<LDSdkEvent>()
    private val listener = object : RuntimeEventListener {
        override fun onSdkEvent(event: LDSdkEvent) {
            events += event
        }
    }

    /** Registers a runtime listener and waits until SDK events reach it. */
    private fun listenForSdkEvents() {
        LDRuntimeManagerImpl.addListener(listener)
        LDRuntimeEventService.ensureStarted()
        // The probe is emitted again on each poll until it comes back, which shows the service
        // runs and the listener is attached; tests later filter it out by its message.
        val probe = LDSdkEvent(LDSdkEventType.REQUEST_FAILED, message = "probe")
        waitFor { TransferEvents.emit(probe); probe in events }
    }

    private fun loginAs(userId: String) = ConfigStore.tokenRef.set(server.state.issueToken(userId))

    /**
     * A Failure makes this cast throw, so an unexpected failed call stops the test at that point.
     */
    private fun <T> Result2<T>.value(): T = (this as Result2.Success<T>).value

    /**
     * The defaults match what the server's router route expects; tests pass a wrong secret or an
     * unknown path to force a router failure.
     */
    private fun router(path: String = "router/config", secret: String = server.state.routerResponseSecret) =
        LDRouterCompiledConfig(
            requestDomain = server.baseUrl, requestPath = path,
            responseSecret = secret, aesKey = server.state.routerAesKey,
        )

    @Test
    fun presenceAndVisibility() = runBlocking {
        val repo = OnlineSyncRepositoryFactory()
        // Bob is connected; Carol is no friend of Alice's.
        server.sessions["2"] = ImBackendServer.WsPeer(
            OkHttpClient().newWebSocket(Request.Builder().url(server.wsUrl).build(), object : WebSocketListener() {}),
        )
        // The padded id " 2" still matches user 2, while the non-friend 3 and the unknown "x" are
        // left out of the FRIEND-scope batch.
        val batch = repo.queryOnlineStatusBatch(listOf(" 2", "3", "x"), LDOnlineScope.FRIEND).value()!!
        assertEquals(listOf("2"), batch.map { it.userId })
        assertTrue(batch[0].online && batch[0].visible)
        assertEquals("Bob", batch[0].userName)

        // User 2 turns sync off with its own token; back as user 1, user 2 then reads as neither
        // visible nor online despite its open session.
        loginAs("2")
        assertTrue(repo.setSyncEnabled(false).value())
        loginAs("1")
        val hidden = repo.queryOnlineStatus("2", LDOnlineScope.FRIEND).value()!!
        assertFalse(hidden.visible || hidden.online)
        // A non-friend yields a successful result with a null value, not a Failure.
        assertNull(repo.queryOnlineStatus("3", LDOnlineScope.FRIEND).value())
    }

    @Test
    fun profileById() = runBlocking {
        val user = LDSdkNetworkApiImpl.profileSource.getUserById("2").value()!!
        assertEquals("2", user.id)
        assertEquals("Bob", user.name)
        assertEquals(true, user.showOnlineStatus)
    }

    @Test
    fun settingsFriendshipsAndShares() = runBlocking {
        server.state.settings["maxFriends"] = 500
        // The stored Int 500 is compared as 500.0 because the fetched config returns the number as
        // a Double.
        assertEquals(500.0, SettingsFetcherProvider().fetchConfig().value()["maxFriends"])
        assertTrue(LDSdkNetworkApiImpl.permissionSource.grantPermission("1", "2").value())
        // Granting to user 3, who is not a friend of user 1, returns false.
        assertFalse(LDSdkNetworkApiImpl.permissionSource.grantPermission("1", "3").value())
        val friend = getFriendshipList().value()!!.single()
        // The remark set in setUp appears as the second field; createdAt is copied from the result
        // so only the other fields are checked.
        assertEquals(LDFriend("2", "bobby", friend.createdAt, 1, friend.createdAt, 0), friend)

        // No share exists before the first generate call, so the value is null.
        assertNull(getShareInfo().value())
        val first = generateShare().value()!!
        assertEquals(1L, first.userId)
        assertTrue(first.shortUrl!!.endsWith(first.shortCode!!))
        // A plain generate returns the existing share, while forceGenerateShare issues a new short
        // code that then replaces the stored one.
        assertEquals(first, generateShare().value())
        assertEquals(first, getShareInfo().value())
        val forced = forceGenerateShare().value()!!
        assertNotEquals(first.shortCode, forced.shortCode)
        assertEquals(forced, getShareInfo().value())
    }

    @Test
    fun hostSettingAndRouterDecideTheConfigInUse() = runBlocking {
        val host = LDResolvedNetworkConfig(apiPathPrefix = "im-customer")
        // The config is emptied first so the URLs seen after initialize can only have come from
        // the router response.
        ConfigStore.configRef.set(LDResolvedNetworkConfig())
        val result = LDClientImpl().initialize(
            RuntimeEnvironment.getApplication(),
            RuntimeConfig(networkConfig = host, routerConfig = router()),
        )
        assertTrue(result.isSuccess)
        // Base and websocket URLs come from the router while the path prefix is kept from the host
        // setting, so the two are merged.
        assertEquals(server.baseUrl, ConfigStore.getConfig().baseUrl)
        assertEquals(server.wsUrl, ConfigStore.getConfig().wsUrl)
        assertEquals("im-customer", ConfigStore.getConfig().apiPathPrefix)
        // Requests now go to the gateway the router handed out.
        assertEquals("Bob", LDSdkNetworkApiImpl.profileSource.getUserById("2").value()!!.name)

        // A second prepare with the same router reports CACHE and returns the config already in
        // use; an empty router config reports COMPILED and returns the host config as is.
        val again = prepareConfig(host, router())
        assertEquals(LDDynamicNetworkConfigSource.CACHE, again.source)
        assertEquals(ConfigStore.getConfig(), again.config)
        val plain = prepareConfig(host, LDRouterCompiledConfig())
        assertEquals(LDDynamicNetworkConfigSource.COMPILED, plain.source)
        assertEquals(host, plain.config)
    }

    @Test
    fun routerFailuresFallBackToCompiledConfig() = runBlocking {
        val host = LDResolvedNetworkConfig(baseUrl = "http://localhost/")
        // A wrong response secret and a missing router path both fall back to the compiled host
        // config.
        for (router in listOf(router(secret = "wrong"), router(path = "router/missing"))) {
            val result = prepareConfig(host, router)
            assertEquals(LDDynamicNetworkConfigSource.COMPILED, result.source)
            assertEquals(host, result.config)
        }
        assertEquals(LDDynamicNetworkConfigSource.ROUTER, prepareConfig(host, router()).source)
    }

    @Test
    fun httpAndBusinessFailuresReachEventsAndListeners() = runBlocking {
        listenForSdkEvents()

        // Here the server answers with an error body, so the failure's code and message come from
        // that body.
        val business = LDSdkNetworkApiImpl.profileSource.getUserById("99") as Result2.Failure
        assertEquals(404, business.code)
        assertEquals("user not found: 99", business.message)
        // An unknown path prefix makes the request itself return 404, which surfaces as the
        // generic "HTTP 404" message.
        ConfigStore.configRef.set(ConfigStore.getConfig().copy(apiPathPrefix = "elsewhere"))
        val http = LDSdkNetworkApiImpl.profileSource.getUserById("2") as Result2.Failure
        assertEquals(404, http.code)
        assertEquals("HTTP 404", http.message)
        // The lambda is re-evaluated on each poll and leaves out the probe events.
        val failures = { events.filter { it.message != "probe" }.map { it.code to it.message } }
        waitFor { failures().size == 2 }
        assertEquals(listOf(404 to "user not found: 99", 404 to "HTTP 404"), failures())
    }

    @Test
    fun expiredLoginReachesRuntimeListenersOnce() = runBlocking {
        // Reflection reads the private static flag in LDNetworkHandlerRegistry and clears it, so a
        // dispatch from an earlier test cannot suppress this one.
        val flag = LDNetworkHandlerRegistry::class.java.getDeclaredField("authExpiredDispatched")
            .apply { isAccessible = true }.get(null) as AtomicBoolean
        flag.set(false)
        listenForSdkEvents()
        // The server never issued this token, so every request with it is answered with 401.
        ConfigStore.tokenRef.set("expired")
        repeat(2) {
            val failure = SettingsFetcherProvider().fetchConfig() as Result2.Failure
            assertEquals(401, failure.code)
        }
        // Each failure is a failed request too; only the first tells that the login expired.
        waitFor { events.count { it.type == LDSdkEventType.REQUEST_FAILED && it.code == 401 } == 2 }
        // single also asserts that exactly one AUTH_EXPIRED event exists after two 401 responses.
        val expired = events.single { it.type == LDSdkEventType.AUTH_EXPIRED }
        assertEquals(401, expired.code)
        assertTrue(expired.message!!.contains("login expired"))
        assertTrue(LDNetworkHandlerRegistry.dispatchAuthExpired(401, ""))
    }

    @Test
    fun unreachableServerIsAFailure() = runBlocking {
        // With the server closed there is no HTTP response, so the failure carries a null code but
        // a non-blank message.
        server.close()
        val failure = LDSdkNetworkApiImpl.profileSource.getUserById("2") as Result2.Failure
        assertNull(failure.code)
        assertTrue(failure.message.isNotBlank())
    }

    /**
     * Polls every 10 ms; check throws an IllegalStateException saying "timed out" once the
     * deadline passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }
}
