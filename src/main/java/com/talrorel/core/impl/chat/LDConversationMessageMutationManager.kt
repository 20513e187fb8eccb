package com.talrorel.core.impl.chat

import chat.core.source.ChatSourceMarker

/**
 * 会话消息的修改入口（删除、撤回等）。
 */
internal object LDConversationMessageMutationManager : ChatSourceMarker
