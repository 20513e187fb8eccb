/*
 * Starts a background job, one at a time, that forwards session changes, lifecycle activity,
 * transfer events and domain events to LDRuntimeEventCenter. The session stream joins the auth
 * state and the user id into one snapshot and drops repeated values. When the job ends, the
 * started flag is cleared.
 */
package com.talrorel.core.impl.client

import com.talrorel.core.common.session.LDSessionStatus
import com.talrorel.core.impl.event.LDDomainEventBus
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import com.talrorel.core.impl.session.LDSdkAuthState
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import lib.im.sdk.api.session.SessionState as SessionSnapshot
import sdk.lifecycle.state.LifecycleManager
import app.transfer.TransferEvents
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal object LDRuntimeEventService {

    /**
     * Only the caller that flips this from false to true launches the job; it is cleared again
     * only when that job completes.
     */
    private val started = AtomicBoolean(false)

    /**
     * Upstream stays collected for 5 seconds after the last subscriber leaves; before the first
     * combined value, readers see NONE with no user.
     */
    private val sessionStateFlow: StateFlow<SessionSnapshot> by lazy {
        combine(
            LDSdkSessionCoordinator.authState,
            LDSdkSessionCoordinator.userId()
        ) { authState, userId ->
            SessionSnapshot(
                status = authState.toSessionStatus(),
                userId = userId
            )
        }.distinctUntilChanged().stateIn(
            scope = LDRuntimeServiceScope.scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SessionSnapshot(status = LDSessionStatus.NONE, userId = null)
        )
    }

    // Maps the auth state by declaration order onto the public session status.
    private fun LDSdkAuthState.toSessionStatus(): LDSessionStatus = when (ordinal) {
        // Reordering or inserting LDSdkAuthState constants changes these ordinals; ordinal 4 or
        // higher falls into else and throws.
        0 -> LDSessionStatus.NONE
        1 -> LDSessionStatus.LOCAL_READY
        2 -> LDSessionStatus.AUTHENTICATING
        3 -> LDSessionStatus.ONLINE
        else -> throw NoWhenBranchMatchedException()
    }

    fun ensureStarted() {
        if (!started.compareAndSet(false, true)) return
        val job = LDRuntimeServiceScope.scope.launch {
            // Joins the four collectors, so a failure in one cancels the others and ends the job.
            coroutineScope {
                launch {
                    sessionStateFlow.collect { snapshot ->
                        LDRuntimeEventCenter.notifySessionStateChanged(snapshot)
                    }
                }
                launch {
                    LifecycleManager.observeActive().collect { isActive ->
                        LDRuntimeEventCenter.notifyNetworkAvailableChanged(isActive)
                    }
                }
                launch {
                    // Returns at once here, because the flag is still set while this job runs.
                    ensureStarted()
                    /** 触发client初始化**/
                    LDSdkNetworkApiImpl.client
                    TransferEvents.eventFlow.collect { event ->
                        LDRuntimeEventCenter.notifySdkEvent(event)
                    }
                }
                launch {
                    LDDomainEventBus.events.collect { event ->
                        LDRuntimeEventCenter.notifyDomainEvent(event)
                    }
                }
            }
        }
        // Runs on normal end, cancellation or failure, so a later ensureStarted can launch all
        // collectors again.
        job.invokeOnCompletion { started.set(false) }
    }
}
