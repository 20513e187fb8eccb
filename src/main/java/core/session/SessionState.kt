/*
 * These are the session lifecycle states; Activating and Ready carry the normalized user id, and
 * Inactive carries none.
 */
package core.session

/**
 * [SessionManager] 会话状态机。
 *
 * - [Inactive]：无登录用户。
 * - [Activating]：已切换到新用户，正在通知各监听器。
 * - [Ready]：新用户已生效。
 */
sealed interface SessionState {
    object Inactive : SessionState
    data class Activating(val userId: String) : SessionState
    data class Ready(val userId: String) : SessionState
}
