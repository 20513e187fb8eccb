package sdk.lifecycle.state

import app.chat.contact.UserProfileSource
import app.conversation.ConversationRepository
import app.transfer.TransferManager
import chat.core.source.ChatRepository
import f.n.a.b.recovery.ConnectionController

/**
 * Core service container for the SDK runtime.
 */
data class ServiceContainer(
    val chatManager: ChatRepository,
    val conversationManager: ConversationRepository,
    val connectionManager: ConnectionController,
    val contactManager: UserProfileSource,
    val transferManager: TransferManager
)
