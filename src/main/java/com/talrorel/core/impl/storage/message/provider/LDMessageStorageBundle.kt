/*
 * Groups the message-storage repositories and stores built over one database and owner user. One
 * conversationRepository instance is shared by the chat and contact repositories. Most members are
 * created on first access; commandStore and notificationStore are built together with the bundle.
 */
package com.talrorel.core.impl.storage.message.provider

import app.chat.contact.UserProfileSource
import app.friend.data.RepositoryProvider
import com.talrorel.core.impl.contact.LDContactRepository
import com.talrorel.core.impl.contact.LDUserProfileRepository
import com.talrorel.core.impl.contact.store.LDNotificationStore
import com.talrorel.core.impl.storage.chat.LDChatRepository
import com.talrorel.core.impl.storage.chat.LDCommandStore
import com.talrorel.core.impl.storage.chat.LDMessageStateStore
import com.talrorel.core.impl.storage.conversation.LDConversationRepository
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

class LDMessageStorageBundle(
    db: LDMessageDatabase,
    ownerUserId: String,
    networkManager: RepositoryProvider,
    contactManager: UserProfileSource
) {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access from two threads at once can
     * create two instances.
     */
    val conversationRepository: LDConversationRepository by lazy(LazyThreadSafetyMode.NONE) {
        LDConversationRepository(db)
    }

    val chatRepository: LDChatRepository by lazy(LazyThreadSafetyMode.NONE) {
        // Touching chatRepository first also builds conversationRepository, which it receives.
        LDChatRepository(db, networkManager, contactManager, conversationRepository)
    }

    val stateStore: LDMessageStateStore by lazy(LazyThreadSafetyMode.NONE) {
        // Building this also builds chatRepository and, through it, conversationRepository.
        LDMessageStateStore(db, chatRepository)
    }
    val commandStore: LDCommandStore = LDCommandStore(db)
    val notificationStore: LDNotificationStore = LDNotificationStore(db)
    val contactRepository: LDContactRepository by lazy(LazyThreadSafetyMode.NONE) {
        LDContactRepository(db, networkManager, conversationRepository)
    }
    val userProfileRepository: LDUserProfileRepository by lazy(LazyThreadSafetyMode.NONE) {
        LDUserProfileRepository(db, ownerUserId)
    }
}
