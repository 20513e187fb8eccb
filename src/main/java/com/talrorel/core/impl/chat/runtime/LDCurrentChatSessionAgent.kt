/*
 * Enters a chat session for the signed-in user in two steps: it records the conversation as
 * current in LDConversationRuntimeStore, then clears its unread count in that user's chat
 * repository. If the read step fails, the user's current-conversation entry and its stack entries
 * are removed under the store lock. enterSession and markRead both return a Result. Both they and
 * markConversationRead rethrow coroutine cancellation and turn any other throwable into
 * Result.failure.
 */
package com.talrorel.core.impl.chat.runtime

import com.talrorel.core.api.chat.session.ChatSessionAgent
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import app.message.storage.registry.MessageStorageRegistry
import common.session.util.ChatSessionUtils
import java.util.concurrent.CancellationException

internal object LDCurrentChatSessionAgent : ChatSessionAgent {

    /**
     * 进入聊天会话时初始化当前会话状态
     *
     * 业务说明：设置当前聊天会话 ID，失败时清理状态。
     *
     * @param conversationId 会话 ID
     * @return Result<Unit> 初始化结果
     */
    // 进入会话：设置当前会话并标记已读
    override suspend fun enterSession(conversationId: String): Result<Unit> {
        // Without a current user id this fails with SDK_USER_SCOPE_NOT_READY before any store
        // state is changed.
        val userId = ChatSessionUtils.currentUserId()
            ?: return Result.failure(LDSdkException(LDSdkError.SDK_USER_SCOPE_NOT_READY))
        return try {
            // getOrThrow rethrows an activation failure so the catch blocks below decide how it is
            // reported.
            activateCurrent(userId, conversationId).getOrThrow()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * 标记会话已读
     *
     * 业务说明：清除会话未读计数。
     *
     * @param conversationId 会话 ID
     * @return Result<Unit> 标记结果
     */
    // 标记已读：清除未读计数
    override suspend fun markRead(conversationId: String): Result<Unit> {
        // The read path looks up the current user on its own, so this does not change which
        // conversation is current.
        return markConversationRead(conversationId)
    }

    /**
     * 激活当前聊天会话
     *
     * 业务说明：设置当前聊天会话 ID，标记已读失败时清理状态。
     *
     * @param userId 用户 ID
     * @param conversationId 会话 ID
     * @return Result<Unit> 激活结果
     */
    private suspend fun activateCurrent(userId: String, conversationId: String): Result<Unit> {
        // If setCurrent throws, its exception is returned and the read step is never attempted.
        val activateResult = runCatching {
            LDConversationRuntimeStore.setCurrent(userId, conversationId)
        }
        if (activateResult.isFailure) {
            return Result.failure(activateResult.exceptionOrNull()!!)
        }
        // Runs only after setCurrent succeeded; this result also becomes the activation result.
        val readResult = markConversationRead(conversationId)
        if (readResult.isFailure) {
            // The trimmed user id is the owner key; a blank one skips the cleanup and only the
            // failure is returned.
            val ownerKey = userId.trim()
            if (ownerKey.isNotBlank()) {
                // 移除该用户的当前会话记录及会话栈中的对应条目
                synchronized(LDConversationRuntimeStore.lock) {
                    LDConversationRuntimeStore.currentConversationByOwner.remove(ownerKey)
                    // removeAll drops every stack entry for this owner, not just the top one.
                    LDConversationRuntimeStore.ownerStack.removeAll { it == ownerKey }
                }
            }
        }
        return readResult
    }

    /**
     * 标记会话已读
     *
     * 业务说明：在当前用户的会话仓库中标记会话已读。
     *
     * @param conversationId 会话 ID
     * @return Result<Unit> 处理结果
     */
    suspend fun markConversationRead(conversationId: String): Result<Unit> {
        val normalizedConversationId = conversationId.trim()
        // A blank id such as "  " returns success at once, even when no user is signed in.
        if (normalizedConversationId.isBlank()) return Result.success(Unit)

        val currentUserId = ChatSessionUtils.currentUserId()
            ?: return Result.failure(LDSdkException(LDSdkError.SDK_USER_SCOPE_NOT_READY))
        return try {
            // The repository comes from the current user's bundle, which getOrCreateBundle creates
            // if needed.
            val repository = MessageStorageRegistry.getOrCreateBundle(currentUserId).chatRepository
            ChatSessionUtils.markReadInRepository(
                repository = repository,
                conversationId = normalizedConversationId
            )
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
