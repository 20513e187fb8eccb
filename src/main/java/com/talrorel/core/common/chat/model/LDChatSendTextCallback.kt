package com.talrorel.core.common.chat.model

import app.chat.upload.UploadTask

/**
 * 默认的文本消息发送回调占位实现。
 */
val LDChatSendTextCallback: (UploadTask) -> Unit = {}
