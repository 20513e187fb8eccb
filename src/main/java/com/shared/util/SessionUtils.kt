package com.shared.util

import core.session.SessionManager

/**
 * 会话的小工具。
 */
object SessionUtils {
    /**
     * 已就绪（Ready）的当前用户 ID；没有时为 null。
     */
    fun readyUser(): String? = SessionManager.getCurrentUserId()
}
