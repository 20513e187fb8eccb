package localjobs

import android.content.Context
import app.data.legacy.rows.readStringKeys
import app.friend.params.SessionDefaults
import app.im.getCurrentUserId
import app.im.hasLoggedInToken
import app.im.isSignalReceived
import app.im.resetDailyAdState
import app.im.resetSignalReceived
import app.im.userScopedKey
import app.message.storage.registry.MessageStorageRegistry
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.protobuf.CodedOutputStream
import com.lorretec.lv.base.bean.UserInfo
import com.lorretec.lv.base.utils.SpUtils
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import com.talrorel.core.impl.session.LDSdkTokenUserIdParser
import com.talrorel.core.impl.session.runWithDatabaseOwnerCatching
import com.talrorel.core.impl.session.runWithReadyUserCatching
import com.talrorel.core.impl.storage.LDManagedFileCategory
import com.talrorel.core.impl.storage.LDManagedFileScope
import com.talrorel.core.impl.storage.LDPreferenceStore
import com.talrorel.core.impl.storage.LDPreferenceStoreBooleanReader
import com.talrorel.core.impl.storage.LDPreferenceStoreIntReader
import com.talrorel.core.impl.storage.LDPreferenceStoreObjectListReader
import com.talrorel.core.impl.storage.LDPreferenceStoreObjectReader
import com.talrorel.core.impl.storage.LDPreferenceStoreStringReader
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Status
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Step
import com.talrorel.core.impl.storage.observePreference
import com.google.gson.reflect.TypeToken
import core.session.LocalSession
import core.session.SessionManager
import core.storage.PreferenceStorage
import core.storage.StorageDirs
import f.n.a.b.k.config.ConfigStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.api.cache.MemoryCaches
import sdk.lifecycle.state.LifecycleManager
import sdk.lifecycle.state.NetworkRuntimeSnapshot
import sdk.lifecycle.state.ScopeManager

/** A4, A6, A11-A13: SharedPreferences, files, session and scopes. */
@RunWith(RobolectricTestRunner::class)
class LocalStateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Utils.init(app)

    @Test
    fun a4_feedAdStateFollowsLoggedInUser() {
        val sp = SpUtils.getInstance()
        assertFalse(hasLoggedInToken())
        sp.setUserInfo(UserInfo().apply { userId = 42 })
        sp.put("token", "t")
        assertTrue(hasLoggedInToken())
        assertEquals(42 to "x_42", getCurrentUserId() to userScopedKey("x"))
        sp.put("im_feed_ad_signal_received_42", true)
        assertTrue(isSignalReceived())
        resetSignalReceived()
        assertFalse(isSignalReceived())
        sp.put(userScopedKey("im_feed_ad_clicked_slots"), setOf("1"))
        resetDailyAdState()
        assertEquals(emptySet<String>(), prefs("lv_sp").getStringSet("im_feed_ad_clicked_slots_42", null))
        sp.put("im_feed_ad_clicked_slots_42", setOf("2"))
        resetDailyAdState()
        assertEquals(setOf("2"), prefs("lv_sp").getStringSet("im_feed_ad_clicked_slots_42", null))
        sp.setUserInfo(null)
        assertEquals("" to false, sp.getString("missing") to hasLoggedInToken())
        assertEquals(0 to "x_42", getCurrentUserId() to userScopedKey("x"))
    }

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun fields(vararg f: Pair<Int, Any>): ByteArray = ByteArrayOutputStream().also { out ->
        val c = CodedOutputStream.newInstance(out)
        f.forEach { (n, v) -> if (v is Int) c.writeInt32(n, v) else c.writeByteArray(n, v as? ByteArray ?: (v as String).toByteArray()) }
        c.flush()
    }.toByteArray()

    @Test
    fun a6_readsStringKeysFromLegacyDataStoreFile() {
        val entry = { k: String, value: ByteArray -> 1 to fields(1 to k, 2 to value) }
        val bytes = fields(entry("token", fields(5 to "tk")), entry("age", fields(3 to 7)), 2 to 9,
            entry("name", fields(5 to "bob")), entry("skip", fields(5 to "x")))
        File(app.filesDir, "datastore").apply { mkdirs() }.resolve("account_prefs_u6.preferences_pb").writeBytes(bytes)
        assertEquals(mapOf("token" to "tk", "name" to "bob"), readStringKeys("u6", setOf("token", "name", "age")))
        assertEquals(emptyMap<String, String>(), readStringKeys("nobody", setOf("token")))
        assertEquals(emptyMap<String, String>(), readStringKeys(" ", setOf("token")))
    }

    @Test
    fun a11_switchUserMovesStoreOwnerAndRunsPendingCallbacks() {
        var ran = 0
        SessionManager.switchUser(null)
        SessionManager.whenReady("bob") { ran++ }
        synchronized(MemoryCaches.lock) { MemoryCaches.primaryCache["k"] = 1 }
        SessionManager.switchUser(" bob ")
        assertEquals(listOf<Any?>("bob", "bob", "bob", 1), listOf(SessionManager.getCurrentUserId(),
            MessageStorageRegistry.getOwner(), SessionDefaults.anonymousOwner.get(), ran))
        assertTrue(MemoryCaches.primaryCache.isEmpty())
        SessionManager.whenReady("bob") { ran++ }
        SessionManager.whenReady("carol") { ran += 10 }
        SessionManager.switchUser("  ")
        assertEquals(listOf<Any?>(null, "default", "anonymous", 2), listOf(SessionManager.getCurrentUserId(),
            MessageStorageRegistry.getOwner(), SessionDefaults.anonymousOwner.get(), ran))
        SessionManager.switchUser("carol")
        assertEquals(2, ran)
    }

    data class Box(val n: Int = 0)

    @Test
    fun a12_preferenceStoresSessionMigrationStateDirsAndConfig() = runBlocking {
        val storage = PreferenceStorage(prefs("a12"), Gson())
        storage.put("box", Box(3))
        storage.put("nil", null)
        assertEquals(Box(3), storage.get("box", Box(), Box::class.java))
        assertEquals(listOf("d", "d"), listOf(storage.get("box", "d", String::class.java), storage.get("nil", "d", String::class.java)))
        storage.remove("box")
        assertEquals(Box(), storage.get("box", Box(), Box::class.java))

        LDSdkLocalSessionStore.save(" u1 ", " t1 ")
        LDSdkLocalSessionStore.save(" ", "t2")
        assertEquals(LocalSession("u1", "t1"), LDSdkLocalSessionStore.read())

        val p = prefs("a12r").apply { edit().putInt("i", 4).putBoolean("b", true).putString("o", "{\"n\":2}").putString("l", "[{\"n\":1}]").putString("bad", "{").apply() }
        val store = LDPreferenceStore(p)
        assertEquals(listOf<Any?>(4, true, "x", Box(2), listOf(Box(1)), Box(9)), listOf(LDPreferenceStoreIntReader("i", 0)(p),
            LDPreferenceStoreBooleanReader("b", false)(p), LDPreferenceStoreStringReader("s", "x")(p),
            LDPreferenceStoreObjectReader("o", store, null, Box::class.java)(p),
            LDPreferenceStoreObjectListReader("l", store, emptyList<Box>(), object : TypeToken<List<Box>>() {}.type)(p),
            LDPreferenceStoreObjectReader("bad", store, Box(9), Box::class.java)(p)))
        val seen = callbackFlow { observePreference(LDPreferenceStoreIntReader("i", 0), store, "i") }
            .onEach { if (it == 4) { p.edit().putInt("other", 1).apply(); p.edit().putInt("i", 5).apply() } }.take(2).toList()
        assertEquals(listOf(4, 5), seen)

        val s = LDLegacyMigrationState
        assertEquals(Status.NOT_STARTED, s.getStatus("m1"))
        s.setStatus("m1", Status.IN_PROGRESS)
        s.markStepDone("m1", Step.CONVERSATION)
        s.markStepDone("m2", Step.CONVERSATION)
        assertEquals(listOf(Status.IN_PROGRESS, true, false), listOf(s.getStatus("m1"), s.isStepDone("m1", Step.CONVERSATION), s.isStepDone("m1", Step.USER_PROFILE)))
        s.clearUserState("m1")
        assertEquals(listOf(Status.NOT_STARTED, false, true), listOf(s.getStatus("m1"), s.isStepDone("m1", Step.CONVERSATION), s.isStepDone("m2", Step.CONVERSATION)))

        assertEquals(File(app.cacheDir, "im/downloads"), StorageDirs.getBaseDir(app, LDManagedFileCategory.DOWNLOAD, LDManagedFileScope.CACHE).also { assertTrue(it.isDirectory) })
        val file = StorageDirs.createFile(app, LDManagedFileCategory.UPLOAD_ORIGINAL, LDManagedFileScope.PERSISTENT, "My Photo (1).png", "a.JPG", " a/../b ")
        assertEquals(File(app.filesDir, "im/upload/original/a/__/b"), file.parentFile)
        assertTrue(file.name, file.name.matches(Regex("My_Photo__1_[0-9a-f]{8}\\.jpg")))
        assertTrue(ConfigStore.deviceId.isNotBlank() && ConfigStore.deviceId == ConfigStore.deviceId)
    }

    @Test
    fun a13_scopesLifecycleUserChecksAndTokenParser() = runBlocking {
        val saved = ScopeManager.rootJob.get()
        try {
            ScopeManager.rootJob.set(null)
            val scope = ScopeManager.createScope(Dispatchers.Unconfined)
            val rootless = scope.launch { awaitCancellation() }
            assertTrue(ScopeManager.rootlessChildJobs.any { rootless in it.children })
            val root = SupervisorJob().also { ScopeManager.rootJob.set(it) }
            val rooted = scope.launch { awaitCancellation() }
            assertTrue(rootless.isCancelled && rooted.isActive)
            assertFalse(ScopeManager.rootlessChildJobs.any { rootless in it.children })
            val next = SupervisorJob()
            assertTrue(ScopeManager.rootJob.compareAndSet(root, next))
            root.cancel()
            val fresh = scope.launch { awaitCancellation() }
            assertTrue(rooted.isCancelled && fresh.isActive && next.children.any { fresh in it.children })
            next.cancel()
        } finally {
            ScopeManager.rootJob.set(saved)
        }

        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = false))
        LifecycleManager.setActive(true)
        assertFalse(LifecycleManager.observeActive().value)
        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = true))
        assertTrue(LifecycleManager.isActive())

        SessionManager.switchUser(null)
        val notReady = runWithReadyUserCatching { 1 }.exceptionOrNull() as LDSdkException
        assertEquals(LDSdkError.SDK_USER_SCOPE_NOT_READY, notReady.failure.getSdkError())
        SessionManager.switchUser("u13")
        assertEquals(1, runWithReadyUserCatching { 1 }.getOrThrow())
        assertEquals("boom", runWithReadyUserCatching<Int> { error("boom") }.exceptionOrNull()?.message)
        assertEquals(2, runWithDatabaseOwnerCatching { 2 }.getOrThrow())
        try {
            runWithDatabaseOwnerCatching<Int> { throw CancellationException("stop") }
            fail()
        } catch (expected: CancellationException) {
        }

        val parser = LDSdkTokenUserIdParser
        assertEquals(listOf("7", null, "42", null), listOf(parser.parseJson("""{"uid":" 7 ","sub":"s"}"""), parser.parseJson("not json"),
            parser.parseKeyValue("userId= 42 "), parser.parseKeyValue("other=1")))
    }
}
