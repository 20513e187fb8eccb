package com.talrorel.core.common.chat.model

import app.chat.upload.UploadTask

/**
 * 默认的视频任务创建回调占位实现。
 */
val LDChatSendVideoCallback: (UploadTask) -> Unit = {}
