package com.talrorel.core.common.chat.contract

/**
 * 聊天管理器契约；可选操作的默认实现见 ILDChatManagerDefaults。
 */
interface ILDChatManager
