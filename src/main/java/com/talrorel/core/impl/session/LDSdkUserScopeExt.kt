/*
 * Runs a suspending block only after a readiness check and folds its outcome into a Result, so
 * callers see failures as values. Each wrapper fails early without running the block when its
 * check fails, and rethrows cancellation so coroutine cancellation still propagates.
 */
package com.talrorel.core.impl.session

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import app.message.storage.registry.MessageStorageRegistry
import com.shared.util.SessionUtils
import java.util.concurrent.CancellationException

/**
 * 执行业务方法
 */
internal suspend fun <T> runWithDatabaseOwnerCatching(block: suspend () -> T): Result<T> {
    val owner = MessageStorageRegistry.getOwner()
    if (owner.isNullOrBlank()) {
        return Result.failure(IllegalStateException("sdk user scope not ready"))
    }
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        // 取消异常继续向上抛出
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

/**
 * 执行业务方法之前的检查
 */
internal suspend fun <T> runWithReadyUserCatching(block: suspend () -> T): Result<T> {
    // Unlike the owner check, this failure carries the SDK error code for callers that inspect
    // LDSdkException.
    if (SessionUtils.readyUser() == null) {
        return Result.failure(LDSdkException(LDSdkError.SDK_USER_SCOPE_NOT_READY))
    }
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        // 取消异常继续向上抛出
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
