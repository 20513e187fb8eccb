/*
 * Implements the SDK client's startup. initialize moves an atomic state from not-initialized
 * through initializing to initialized by running doInitialize, and any failure resets shared
 * registries, scopes and flags through handleInitFailure so the call can be retried. The service
 * container is built lazily into ServiceRegistry for the accessors and runtime. Startup replaces
 * the root job, stores config, starts the collector and event managers, and connects only if a
 * session was restored. The caller's thread blocks while config preparation and session restore
 * run on the IO dispatcher.
 */
package com.talrorel.core.impl.client

import android.app.Application
import android.content.Context

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.connection.LDConnectionManagerImpl
import com.talrorel.core.impl.contact.LDContactManagerImpl
import com.talrorel.core.impl.network.prepareConfig
import com.talrorel.core.impl.conversation.LDConversationManagerImpl
import com.talrorel.core.impl.session.LDSdkSessionLifecycleManager
import com.talrorel.core.impl.storage.user.LDSettingsManagerImpl

import im.common.logging.EventBuilder.build as event
import chat.core.source.ChatRepository
import lib.im.sdk.api.client.RuntimeConfig
import lib.im.sdk.api.client.SdkClient
import lib.im.sdk.api.client.runtime.RuntimeManager
import app.chat.contact.UserProfileSource
import sdk.api.ChatApi
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import f.n.a.b.runtime.RuntimeFlags
import f.n.a.b.k.config.ConfigStore
import sdk.lifecycle.state.RuntimeState as ConfigState
import lib.im.sdk.core.state.LifecycleReset
import sdk.lifecycle.state.ScopeManager
import sdk.lifecycle.state.ServiceContainer
import sdk.lifecycle.state.ServiceRegistry
import app.media.transfer.TransferScopes
import app.event2.EventListener
import app.event2.EventManagers
import conn.transport.ConnTransport
import conn.transport.TransportHolder
import f.n.a.b.runtime.RuntimeState

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class LDClientImpl : SdkClient {

    private enum class InitState {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    /**
     * Guards initialize against concurrent and repeated calls: only a compare-and-set from
     * NOT_INITIALIZED claims the work, and handleInitFailure puts the state back.
     */
    private val initState = AtomicReference(InitState.NOT_INITIALIZED)
    /**
     * Fast-path flag for ensureContainer, checked together with the registry because
     * handleInitFailure clears both.
     */
    private val containerInitialized = AtomicBoolean(false)

    /**
     * The container exists from construction, so accessors work before initialize; they call
     * ensureContainer again in case a failed initialize dropped it.
     */
    init {
        ensureContainer()
    }

    override fun isInitialized(): Boolean = initState.get() == InitState.INITIALIZED

    override fun getPrimaryService(): ChatRepository {
        ensureContainer()
        return ServiceRegistry.getServices().chatManager
    }

    override fun getVersion(): String {
        return "2.2.1"
    }

    override fun initialize(context: Context, config: RuntimeConfig): Result<Unit> {
        // Applied before the state check, so even a skipped or rejected call updates the log
        // settings.
        config.logConfig?.let { SdkLogger.logConfig.set(it) }
        when (initState.get()) {
            InitState.INITIALIZED -> {
                logInitSkip("already_initialized")
                return Result.success(Unit)
            }

            InitState.INITIALIZING -> {
                logInitSkip("initialization_in_progress")
                return Result.failure(LDSdkException(LDSdkError.SDK_INITIALIZING))
            }

            // Another thread may change the state between get and this compare-and-set; the loser
            // returns SDK_INITIALIZING instead of running a second initialization.
            InitState.NOT_INITIALIZED -> if (!initState.compareAndSet(InitState.NOT_INITIALIZED, InitState.INITIALIZING)) {
                logInitSkip("initialization_raced")
                return Result.failure(LDSdkException(LDSdkError.SDK_INITIALIZING))
            }
        }

        // Any throw from doInitialize is wrapped as SDK_INITIALIZE_FAILED, with the cause's
        // message as detail, and leaves the client not initialized.
        return try {
            doInitialize(context, config)
        } catch (throwable: Throwable) {
            val exception = buildInitException(
                message = "LDClient initialize failed",
                throwable = throwable
            )
            handleInitFailure(exception)
            Result.failure(exception)
        }
    }

    override fun getRuntimeManager(): RuntimeManager {
        ensureContainer()
        return LDRuntimeManagerImpl
    }

    override fun getContactManager(): UserProfileSource {
        ensureContainer()
        return ServiceRegistry.getServices().contactManager
    }

    private fun doInitialize(context: Context, config: RuntimeConfig): Result<Unit> {
        ensureContainer()
        // Cleared first so the runtime reads as not ready while it is rebuilt; it is set true only
        // after every later step returns.
        RuntimeFlags.ready.set(false)
        logInitFlow("start")
        if (!initUtils(context)) {
            val exception = buildInitException(
                "LDClient initialize failed: application context is required",
                detail = "Utils.init failed"
            )
            handleInitFailure(exception)
            return Result.failure(exception)
        }

        // The fresh root job must exist before startRuntime launches work, and config is stored
        // before the connection is started.
        recreateRoot()
        applyConfigSnapshot(config)
        // Blocks the calling thread until network and router config are prepared on the IO
        // dispatcher; a throw here reaches initialize's catch.
        ConfigStore.configRef.set(runBlocking(Dispatchers.IO) { prepareConfig(config.networkConfig, config.routerConfig) }.config)
        LDSettingsManagerImpl.saveConfig(config)
        LifecycleReset.resetAll()
        startRuntime()
        restoreSessionAndStartConnection()
        RuntimeFlags.ready.set(true)
        initState.set(InitState.INITIALIZED)
        logInitFlow("success")
        return Result.success(Unit)
    }

    private fun initUtils(context: Context): Boolean {
        val app = context.applicationContext as? Application
        if (app == null) {
            SdkLogger.error(
                "LDClientImpl",
                "Utils.init skipped: invalid application context, sdk init aborted",
                null
            )
            return false
        }
        // A throw from Utils.init is logged and turned into false.
        return runCatching { com.blankj.utilcode.util.Utils.init(app) }
            .onFailure {
                SdkLogger.error("LDClientImpl", "Utils.init failed: ${it.message.orEmpty()}", it)
            }
            .isSuccess
    }

    // Swaps in a fresh root job; the loser of a concurrent swap cancels its own job.
    private fun recreateRoot() {
        val oldRoot = ScopeManager.rootJob.get()
        val newRoot = SupervisorJob()
        if (ScopeManager.rootJob.compareAndSet(oldRoot, newRoot)) {
            // Joined, so the work under the old root (the event managers' consumers) has stopped
            // before the runtime restarts them.
            oldRoot?.let { runBlocking { it.cancelAndJoin() } }
            ScopeManager.cancelRootlessChildJobs()
        } else {
            newRoot.cancel()
        }
    }

    private fun applyConfigSnapshot(config: RuntimeConfig) {
        ConfigState.state.set(config)
        // Only the first snapshot since the last failure reset also applies its log config; later
        // calls just replace the stored config.
        if (ConfigState.initialized.compareAndSet(false, true)) {
            config.logConfig?.let { SdkLogger.logConfig.set(it) }
        }
    }

    private fun ensureContainer() {
        if (containerInitialized.get() && ServiceRegistry.services.get() != null) {
            return
        }
        // Double-checked under the instance lock so concurrent callers build one container; both
        // checks need the flag and a non-null registry entry.
        synchronized(this) {
            if (containerInitialized.get() && ServiceRegistry.services.get() != null) {
                return
            }
            val container = ServiceContainer(
                chatManager = ChatApi(),
                conversationManager = LDConversationManagerImpl,
                connectionManager = LDConnectionManagerImpl(),
                contactManager = LDContactManagerImpl,
                transferManager = TransferScopes
            )
            ServiceRegistry.services.set(container)
            containerInitialized.set(true)
        }
    }

    private fun handleInitFailure(exception: Throwable) {
        // Returns shared state to its pre-init values so a later initialize starts over. The
        // container is rebuilt by the next ensureContainer, and the root job is cancelled without
        // waiting.
        initState.set(InitState.NOT_INITIALIZED)
        containerInitialized.set(false)
        RuntimeFlags.ready.set(false)
        // getAndSet(null) means the next recreateRoot finds no old root and skips the join.
        ScopeManager.rootJob.getAndSet(null)?.cancel()
        ScopeManager.cancelRootlessChildJobs()
        ConfigState.initialized.set(false)
        ConfigState.state.set(RuntimeConfig())
        ServiceRegistry.services.set(null)
        SdkLogger.error(
            "LDClientImpl",
            event("INIT_FLOW", "fail", "reason" to "bootstrap_exception", "message" to exception.message.orEmpty()),
            exception
        )
    }

    // Sends go over the long connection. The runtime events and the inbound event managers start
    // before session restore and connect, so listeners see the first states and no frame waits.
    private fun startRuntime() {
        TransportHolder.transport = ConnTransport
        // The collector is launched only while the started flag is false; EnsureStartedCompletion
        // clears the flag when the job ends, so a later initialize can relaunch it.
        if (RuntimeState.started.compareAndSet(false, true)) {
            // UNDISPATCHED runs the action on this thread up to its first suspension, so
            // collection is under way when launch returns.
            LDRuntimeServiceScope.scope.launch(start = CoroutineStart.UNDISPATCHED, block = EnsureStartedAction())
                .invokeOnCompletion(EnsureStartedCompletion)
        }
        LDRuntimeEventService.ensureStarted()
        EventManagers.managers.forEach(EventListener::onSdkInit)
    }

    private fun restoreSessionAndStartConnection() {
        // A throw during restore is logged and counted as not restored; the connection starts only
        // when restore returns true.
        val restored = runCatching {
            runBlocking(Dispatchers.IO) {
                LDSdkSessionLifecycleManager.restoreSessionState()
            }
        }.onFailure {
            SdkLogger.warn("LDClientImpl", event("INIT_FLOW", "session_restore_fail", "message" to it.message.orEmpty()), it)
        }.getOrDefault(false)

        if (restored) {
            ServiceRegistry.getServices().connectionManager.connect()
        }
        SdkLogger.info("LDClientImpl", event("INIT_FLOW", "session_restore_done", "restored" to restored))
    }

    private fun logInitFlow(result: String) {
        SdkLogger.info("LDClientImpl", event("INIT_FLOW", result))
    }

    private fun logInitSkip(reason: String) {
        SdkLogger.info("LDClientImpl", event("INIT_FLOW", "skip", "reason" to reason))
    }

    private fun buildInitException(
        message: String,
        detail: String? = null,
        throwable: Throwable? = null
    ): LDSdkException {
        // The detail is taken from the explicit detail, else the cause's message, else null: the
        // initUtils path passes a fixed detail, while the catch path uses the throwable's message.
        return LDSdkException(
            LDSdkError.SDK_INITIALIZE_FAILED,
            detail ?: throwable?.message,
            message,
            throwable
        )
    }
}
