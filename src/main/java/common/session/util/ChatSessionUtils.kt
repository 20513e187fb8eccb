package common.session.util

import com.talrorel.core.impl.storage.chat.LDChatRepository
import core.session.SessionManager

/**
 * 当前聊天会话相关的小工具。
 */
object ChatSessionUtils {
    /** 当前已就绪的用户；没有时为 null。 */
    fun currentUserId(): String? = SessionManager.getCurrentUserId()

    /**
     * 在仓库中把会话标为已读：清除未读数并移动已读游标。
     */
    suspend fun markReadInRepository(repository: LDChatRepository, conversationId: String) =
        repository.conversationRepository.markRead(conversationId, System.currentTimeMillis())
}
