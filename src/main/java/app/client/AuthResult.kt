/*
 * Holds the outcome of an authentication step: a success flag, optional error details, the
 * signed-in user's details and logout information; every field except success defaults to null.
 */
package app.client

data class AuthResult(
    val success: Boolean,

    // 错误码
    val code: Int? = null,
    val message: String? = null,
    val errorMessage: String? = null,

    // 登录成功
    val userId: String? = null,
    val userName: String? = null,
    val avatar: String? = null,

    // 登出
    val logoutReason: String? = null,
    val logoutType: Int? = null
) {
    /**
     * Prints every constructor field, but under the label LDProtocolAuthResult rather than the
     * class name.
     */
    override fun toString(): String =
        "LDProtocolAuthResult(success=$success, code=$code, message=$message, errorMessage=$errorMessage, " +
            "userId=$userId, userName=$userName, avatar=$avatar, logoutReason=$logoutReason, logoutType=$logoutType)"
}
