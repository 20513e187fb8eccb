/*
 * Tests local persistence and session plumbing under Robolectric. It covers per-user feed-ad
 * preferences, reading string keys from a legacy DataStore protobuf file, switching users and the
 * callbacks waiting on them, preference readers and their observation, migration-state flags,
 * managed file paths, scope jobs, lifecycle activity, user-scoped runners and token parsing.
 * fields writes protobuf bytes by hand, so the file tests control the exact layout, including
 * damaged entries. SessionManager, ScopeManager and LifecycleManager are process-wide; the scope
 * test restores the root job it replaces.
 */
package localjobs

import android.content.Context
import app.data.legacy.rows.readStringKeys
import app.friend.params.SessionDefaults
import app.im.*
import app.message.storage.registry.MessageStorageRegistry
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.protobuf.CodedOutputStream
import com.lorretec.lv.base.bean.UserInfo
import com.lorretec.lv.base.utils.SpUtils
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.session.*
import com.talrorel.core.impl.storage.*
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Status
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Step
import core.session.LocalSession
import core.session.SessionManager
import core.storage.PreferenceStorage
import core.storage.StorageDirs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.api.cache.MemoryCaches
import sdk.lifecycle.state.LifecycleManager
import sdk.lifecycle.state.NetworkRuntimeSnapshot
import sdk.lifecycle.state.ScopeManager

/** SharedPreferences, files, session and scopes. */
@RunWith(RobolectricTestRunner::class)
class LocalStateTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Gives the utility library the test Application before each test, since SpUtils works through
     * it.
     */
    @Before
    fun setUp() = Utils.init(app)

    @Test
    fun feedAdStateFollowsLoggedInUser() {
        val sp = SpUtils.getInstance()
        sp.setUserInfo(UserInfo().apply { userId = 42 })
        sp.put("token", "t")
        assertTrue(hasLoggedInToken())
        // Per-user keys end in the user id, here "_42".
        sp.put("im_feed_ad_signal_received_42", true)
        assertTrue(isSignalReceived())
        resetSignalReceived()
        assertFalse(isSignalReceived())
        sp.put("im_feed_ad_clicked_slots_42", setOf("1"))
        // The first reset empties the clicked-slot set. A second reset right after leaves the
        // newly written {"2"} in place.
        resetDailyAdState()
        val slots = prefs("lv_sp").getStringSet("im_feed_ad_clicked_slots_42", null)
        sp.put("im_feed_ad_clicked_slots_42", setOf("2"))
        resetDailyAdState()
        assertEquals(emptySet<String>() to setOf("2"), slots to prefs("lv_sp").getStringSet("im_feed_ad_clicked_slots_42", null))
        sp.setUserInfo(null)
        assertEquals(listOf<Any>(false, 0, "x_42"), listOf(hasLoggedInToken(), getCurrentUserId(), userScopedKey("x")))
    }

    /**
     * An Int is written as an int32 varint; anything else is written as length-delimited bytes,
     * with a String taken as its UTF-8 bytes. flush must run before the stream's bytes are read.
     */
    private fun fields(vararg f: Pair<Int, Any>): ByteArray = ByteArrayOutputStream().also { out ->
        val c = CodedOutputStream.newInstance(out)
        f.forEach { (n, v) -> if (v is Int) c.writeInt32(n, v) else c.writeByteArray(n, v as? ByteArray ?: (v as String).toByteArray()) }
        c.flush()
    }.toByteArray()

    @Test
    fun readsStringKeysFromLegacyDataStoreFile() {
        // Each entry is field 1 holding the key as field 1 and the value message as field 2. In
        // these values, field 5 holds a string and field 3 an int.
        val entry = { k: String, value: ByteArray -> 1 to fields(1 to k, 2 to value) }
        // The stray top-level field 2, the int-valued "age" and the unrequested "skip" all test
        // what the reader must skip.
        val bytes = fields(entry("token", fields(5 to "tk")), entry("age", fields(3 to 7)), 2 to 9, entry("name", fields(5 to "bob")), entry("skip", fields(5 to "x")))
        val dir = File(app.filesDir, "datastore").apply { mkdirs() }
        dir.resolve("account_prefs_u6.preferences_pb").writeBytes(bytes)
        // Only keys that were requested and hold string values come back, so "age" is absent.
        assertEquals(mapOf("token" to "tk", "name" to "bob"), readStringKeys("u6", setOf("token", "name", "age")))
        // A user with no file gives an empty map.
        assertEquals(emptyMap<String, String>(), readStringKeys("nobody", setOf("token")))
        // A damaged entry whose key length decodes to -11 points back at its own tag: it is dropped, not re-read forever.
        val damaged = ByteArrayOutputStream().also { CodedOutputStream.newInstance(it).run { writeTag(1, 2); writeInt32NoTag(-11); flush() } }.toByteArray()
        dir.resolve("account_prefs_u7.preferences_pb").writeBytes(fields(1 to damaged, entry("name", fields(5 to "bob"))))
        // Running on another thread with a ten-second limit turns an endless re-read into a
        // timeout instead of a hung test.
        assertEquals(mapOf("name" to "bob"), CompletableFuture.supplyAsync { readStringKeys("u7", setOf("name")) }.get(10, TimeUnit.SECONDS))
    }

    @Test
    fun switchUserMovesStoreOwnerAndRunsPendingCallbacks() {
        var ran = 0
        // Starts from no user, so the callback below is queued until "bob" becomes current.
        SessionManager.switchUser(null)
        SessionManager.whenReady("bob") { ran++ }
        synchronized(MemoryCaches.lock) { MemoryCaches.primaryCache["k"] = 1 }
        // The id is trimmed, the message-store owner and anonymous owner follow the user, the
        // queued callback runs once, and the primary memory cache is cleared.
        SessionManager.switchUser(" bob ")
        val state = { listOf(SessionManager.getCurrentUserId(), MessageStorageRegistry.getOwner(), SessionDefaults.anonymousOwner.get(), ran) }
        assertEquals(listOf("bob", "bob", "bob", 1), state())
        assertTrue(MemoryCaches.primaryCache.isEmpty())
        SessionManager.whenReady("carol") { ran += 10 }
        SessionManager.switchUser("  ")
        // A blank id clears the user and sets the "default" and "anonymous" owners.
        assertEquals(listOf(null, "default", "anonymous", 1), state())
        SessionManager.switchUser("carol")
        // The callback queued for carol before the blank switch does not run when carol becomes
        // current.
        assertEquals(1, ran)
    }

    data class Box(val n: Int = 0)

    @Test
    fun preferenceStoresSessionMigrationStateAndDirs() = runBlocking {
        val storage = PreferenceStorage(prefs("a12"), Gson())
        storage.put("box", Box(3))
        /**
         * Reading the stored object as a String gives the default "d".
         */
        assertEquals(listOf(Box(3), "d"), listOf(storage.get("box", Box(), Box::class.java), storage.get("box", "d", String::class.java)))
        storage.remove("box")
        assertEquals(Box(), storage.get("box", Box(), Box::class.java))
        LDSdkLocalSessionStore.save(" u1 ", " t1 ")
        /**
         * A blank user id is ignored, so the first save stays in place.
         */
        LDSdkLocalSessionStore.save(" ", "t2")
        assertEquals(LocalSession("u1", "t1"), LDSdkLocalSessionStore.read())

        val p = prefs("a12r").apply { edit().putInt("i", 4).putBoolean("b", true).putString("o", "{\"n\":2}").putString("l", "[{\"n\":1}]").putString("bad", "{").apply() }
        val store = LDPreferenceStore(p)
        /**
         * The reader for "bad" gets malformed JSON and returns its default Box(9).
         */
        assertEquals(listOf(4, true, "x", Box(2), listOf(Box(1)), Box(9)), listOf(LDPreferenceStoreIntReader("i", 0)(p), LDPreferenceStoreBooleanReader("b", false)(p),
            LDPreferenceStoreStringReader("s", "x")(p), LDPreferenceStoreObjectReader("o", store, null, Box::class.java)(p),
            LDPreferenceStoreObjectListReader("l", store, emptyList<Box>(), object : TypeToken<List<Box>>() {}.type)(p),
            LDPreferenceStoreObjectReader("bad", store, Box(9), Box::class.java)(p)))
        /**
         * On the first value 4, a write to another key is followed by i = 5. take(2) yielding [4,
         * 5] shows that the other key did not cause a repeated emission.
         */
        val seen = callbackFlow { observePreference(LDPreferenceStoreIntReader("i", 0), store, "i") }
            .onEach { if (it == 4) { p.edit().putInt("other", 1).apply(); p.edit().putInt("i", 5).apply() } }.take(2).toList()
        assertEquals(listOf(4, 5), seen)

        val s = LDLegacyMigrationState
        s.setStatus("m1", Status.IN_PROGRESS)
        s.markStepDone("m1", Step.CONVERSATION)
        s.markStepDone("m2", Step.CONVERSATION)
        val states = { listOf(s.getStatus("m1"), s.isStepDone("m1", Step.CONVERSATION), s.isStepDone("m1", Step.USER_PROFILE), s.isStepDone("m2", Step.CONVERSATION)) }
        assertEquals(listOf(Status.IN_PROGRESS, true, false, true), states())
        /**
         * Only m1 is cleared; m2's step flag remains.
         */
        s.clearUserState("m1")
        assertEquals(listOf(Status.NOT_STARTED, false, false, true), states())

        /**
         * Traced: spaces and parentheses become underscores, the extension comes from "a.JPG" in
         * lower case, and eight hex characters are added. The subpath " a/../b " is trimmed and
         * its ".." becomes "__", which keeps the file under im/upload/original.
         */
        val file = StorageDirs.createFile(app, LDManagedFileCategory.UPLOAD_ORIGINAL, LDManagedFileScope.PERSISTENT, "My Photo (1).png", "a.JPG", " a/../b ")
        assertEquals(File(app.filesDir, "im/upload/original/a/__/b"), file.parentFile)
        assertTrue(file.name, file.name.matches(Regex("My_Photo__1_[0-9a-f]{8}\\.jpg")))
    }

    @Test
    fun scopesLifecycleUserChecksAndTokenParser() = runBlocking {
        val saved = ScopeManager.rootJob.get()
        try {
            // With no root, launches go under a rootless job tracked in rootlessChildJobs.
            ScopeManager.rootJob.set(null)
            val scope = ScopeManager.createScope(Dispatchers.Unconfined)
            val rootless = scope.launch { awaitCancellation() }
            assertTrue(ScopeManager.rootlessChildJobs.any { rootless in it.children })
            // Setting a root cancels the rootless children, and new launches attach under the
            // root.
            val root = SupervisorJob().also { ScopeManager.rootJob.set(it) }
            val rooted = scope.launch { awaitCancellation() }
            assertTrue(rootless.isCancelled && rooted.isActive)
            val next = SupervisorJob()
            assertTrue(ScopeManager.rootJob.compareAndSet(root, next))
            // Once the root has been replaced by next, cancelling the old root cancels its
            // children, and later launches attach under next.
            root.cancel()
            val fresh = scope.launch { awaitCancellation() }
            assertTrue(rooted.isCancelled && next.children.any { fresh in it.children })
            next.cancel()
        } finally {
            ScopeManager.rootJob.set(saved)
        }
        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = false))
        LifecycleManager.setActive(true)
        // setActive(true) has no effect while the network is unavailable.
        assertFalse(LifecycleManager.observeActive().value)
        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = true))
        assertTrue(LifecycleManager.isActive())

        SessionManager.switchUser(null)
        // With no current user, the runner fails with SDK_USER_SCOPE_NOT_READY wrapped in
        // LDSdkException.
        assertEquals(LDSdkError.SDK_USER_SCOPE_NOT_READY, (runWithReadyUserCatching { 1 }.exceptionOrNull() as LDSdkException).failure.getSdkError())
        SessionManager.switchUser("u13")
        assertEquals(1, runWithReadyUserCatching { 1 }.getOrThrow())
        assertEquals("boom", runWithDatabaseOwnerCatching<Int> { error("boom") }.exceptionOrNull()?.message)
        // A CancellationException is rethrown instead of being captured in the Result.
        assertTrue(runCatching { runWithReadyUserCatching<Int> { throw CancellationException("stop") } }.exceptionOrNull() is CancellationException)
        val parser = LDSdkTokenUserIdParser
        // The JSON "uid" is trimmed and used even though "sub" is also present. Non-JSON text and
        // a missing userId key both give null.
        assertEquals(listOf("7", null, "42", null), listOf(parser.parseJson("""{"uid":" 7 ","sub":"s"}"""), parser.parseJson("not json"),
            parser.parseKeyValue("userId= 42 "), parser.parseKeyValue("other=1")))
    }
}
