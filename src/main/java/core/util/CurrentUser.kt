package core.util

import core.session.SessionManager

/**
 * 当前已就绪的用户 id；没有时为 null。
 */
fun currentUserIdOrNull(): String? = SessionManager.getCurrentUserId()
