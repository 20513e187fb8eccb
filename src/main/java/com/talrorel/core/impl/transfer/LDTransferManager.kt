package com.talrorel.core.impl.transfer

import app.media.transfer.TransferObserverRegistry
import app.media.transfer.TransferStateHub
import com.talrorel.core.impl.transfer.upload.LDHttpUploader
import com.talrorel.core.impl.transfer.upload.LDMediaUploadCoordinator
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

/**
 * 传输管理器：持有上传协调器、任务状态与观察者，并可取消任务。
 */
class LDTransferManager private constructor() {

    internal val coordinator = LDMediaUploadCoordinator(LDHttpUploader())

    val stateHub = TransferStateHub()

    val observerRegistry = TransferObserverRegistry()

    /** 运行中的传输任务（taskId -> job）。 */
    internal val taskJobs = ConcurrentHashMap<String, Job>()

    /**
     * 取消任务：停止其运行中的传输；没有运行中的传输时什么也不做。
     */
    fun cancelTask(taskId: String) {
        taskJobs.remove(taskId)?.cancel()
    }

    companion object {
        val instance: LDTransferManager by lazy { LDTransferManager() }
    }
}
