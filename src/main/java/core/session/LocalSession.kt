package core.session

/**
 * 本地会话标识。
 *
 * - [userId]：当前业务用户 ID。
 * - [token]：当前登录态凭证。
 *
 * 说明：
 * - 未提供时两者默认均为空字符串。
 */
data class LocalSession(
    val userId: String = "",
    val token: String = ""
) {
    /**
     * The rendered string includes both userId and token verbatim.
     */
    override fun toString(): String = "LDSdkLocalSession(userId=$userId, token=$token)"
}
