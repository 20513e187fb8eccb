package com.talrorel.core.common.chat.contract

import app.chat.upload.UploadTask

/**
 * 默认的任务创建回调占位实现。
 */
val ILDChatSendCallback: (UploadTask) -> Unit = {}
