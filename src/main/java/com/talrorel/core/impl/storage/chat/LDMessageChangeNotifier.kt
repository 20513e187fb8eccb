/*
 * Publishes written message batches on a hot SharedFlow, which LDChatRepository feeds after each
 * save.
 */
package com.talrorel.core.impl.storage.chat

import app.db.entity.ChatMessageEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 消息写入后的变化通知：按写入顺序发出写入的消息。
 */
class LDMessageChangeNotifier {
    /**
     * Up to 64 lists can wait for slow collectors. tryEmit never suspends, so a batch is dropped
     * when that buffer is full, and nothing is kept when there are no collectors.
     */
    private val mutableChanges = MutableSharedFlow<List<ChatMessageEntity>>(extraBufferCapacity = 64)

    /** 写入的消息；没有收集者时不保留。 */
    val changes: SharedFlow<List<ChatMessageEntity>> = mutableChanges.asSharedFlow()

    fun notifyChanged(messages: List<ChatMessageEntity>) {
        // Empty batches are never emitted.
        if (messages.isNotEmpty()) mutableChanges.tryEmit(messages)
    }
}
