package com.talrorel.core.common.chat.contract

import app.chat.upload.UploadTask

/**
 * 默认的 sendUploaded 回调占位实现。
 */
val ILDChatSendUploadedCallback: (UploadTask) -> Unit = {}
