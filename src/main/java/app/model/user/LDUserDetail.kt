package app.model.user

/**
 * 用户详情响应模型
 */
data class LDUserDetail(
    /**
     * 用户ID
     */
    val id: String? = null,

    /**
     * 手机号
     */
    val phone: String? = null,

    /**
     * 用户编号
     */
    val userCode: String? = null,

    /**
     * 用户昵称
     */
    val name: String? = null,

    /**
     * 用户头像URL地址
     */
    val imgUrl: String? = null,

    /**
     * 用户个性签名
     */
    val signature: String? = null,

    /**
     * 用户性别
     */
    val sex: String? = null,

    /**
     * 账号状态
     */
    val enable: Int? = null,

    /**
     * 创建时间
     */
    val createdAt: String? = null,

    /**
     * 是否存在登录密码
     */
    val hasPassword: Boolean? = null,

    /**
     * 是否允许加好友
     */
    val allowFriendAdd: Boolean? = null,

    /**
     * 是否开启在线状态显示
     */
    val showOnlineStatus: Boolean? = null,

    /**
     * 账号 ID
     */
    val accountId: String? = null,
)
