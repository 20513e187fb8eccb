/*
 * Hands out coroutine scopes whose jobs hang under a shared, replaceable root job. Each scope
 * picks its Job again every time its context is read, so coroutines launched after rootJob changes
 * attach to the current root. Jobs created while no active root exists go into rootlessChildJobs,
 * so they can be cancelled together.
 */
package sdk.lifecycle.state

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Runtime-owned coroutine scope factory.
 */
object ScopeManager {
    private data class ChildJobState(
        val parent: Job?,
        val job: Job
    )

    private class ScopeContext(
        private val dispatcher: CoroutineDispatcher
    ) : CoroutineScope {
        /**
         * Caches the job last handed out, together with the parent it was made for.
         */
        private val currentChildState = AtomicReference<ChildJobState?>(null)

        override val coroutineContext: CoroutineContext
            get() {
                while (true) {
                    val parent = rootJob.get()?.takeIf(Job::isActive)
                    val currentState = currentChildState.get()
                    // A cached job is reused only while its parent is unchanged and it is still
                    // active. For example, rootJob going from null to an active job R forces a new
                    // child of R.
                    val childJob = if (currentState != null && currentState.parent == parent && currentState.job.isActive) {
                        currentState.job
                    } else {
                        val newJob = Job(parent)
                        // With no active root the job has no parent, so it is tracked here and
                        // leaves the set when it completes.
                        if (parent == null) {
                            rootlessChildJobs.add(newJob)
                            newJob.invokeOnCompletion { rootlessChildJobs.remove(newJob) }
                        }
                        val nextState = ChildJobState(parent = parent, job = newJob)
                        // Another thread swapped the state first, so the unused job is cancelled
                        // and the loop retries with the fresh state.
                        if (!currentChildState.compareAndSet(currentState, nextState)) {
                            newJob.cancel()
                            continue
                        }
                        // Winning the swap cancels the superseded job, stopping coroutines started
                        // under the previous parent.
                        currentState?.job?.cancel()
                        newJob
                    }
                    return childJob + dispatcher
                }
            }
    }

    val rootJob = AtomicReference<Job?>(null)
    val rootlessChildJobs: ConcurrentHashMap.KeySetView<Job, Boolean> = ConcurrentHashMap.newKeySet<Job>()

    fun createScope(
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): CoroutineScope {
        return ScopeContext(dispatcher = dispatcher)
    }

    internal fun cancelRootlessChildJobs() {
        rootlessChildJobs.forEach { it.cancel() }
        rootlessChildJobs.clear()
    }
}
