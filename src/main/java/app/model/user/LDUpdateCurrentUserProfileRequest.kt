package app.model.user

/**
 * 更新用户资料请求模型
 */
data class LDUpdateCurrentUserProfileRequest(
    /**
     * 昵称
     */
    val nickname: String? = null,

    /**
     * 个人签名
     */
    val signature: String? = null,

    /**
     * 用户头像 URL。
     */
    val avatarUrl: String? = null
)
