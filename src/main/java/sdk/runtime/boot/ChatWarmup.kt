/*
 * Startup step that, when a current user exists, blocks the constructing thread until
 * failStuckSending completes on that user's chat repository.
 */
package sdk.runtime.boot

import app.message.storage.registry.MessageStorageRegistry
import com.talrorel.core.impl.storage.chat.failStuckSending
import core.session.SessionManager
import kotlinx.coroutines.runBlocking

/**
 * 聊天模块的启动步骤：构造时把就绪用户上次中断、仍停在发送中的消息标为失败。
 */
internal class ChatWarmup {
    init {
        SessionManager.getCurrentUserId()?.let { userId ->
            runBlocking { MessageStorageRegistry.getChatRepository(userId).failStuckSending() }
        }
    }
}
