package com.talrorel.core.impl.storage.chat

import com.talrorel.core.common.chat.model.LDSendStatus

public suspend fun LDChatRepository.failStuckSending(): Int {
    val now = System.currentTimeMillis()
    // With a zero offset the cutoff equals now, so any matching row updated before this call
    // qualifies.
    val staleBefore = now - 0L
    val unblockedConversations =
        chatDao.listGroupsByScene(
            scene = 1,
            updatedBefore = staleBefore,
        )
    val affected =
        chatDao.updateGroupSettings(
            scene = 1,
            settingState = 3,
            owner = 0,
            keyVersion = staleBefore,
            invalidReason = -7001,
            invalidDetail = "sending interrupted",
            updatedAt = now,
        )
    // Send statuses change only if the update touched rows.
    if (affected > 0) {
        updateSendStatus(unblockedConversations, LDSendStatus.FAILED)
    }
    return affected
}
