package app.im

/**
 * IM 相关的小工具。
 */
object ImUtils {
    /**
     * 从接口的 data 取出 IM 用户 id：字符串、数字、JSON 或 Map（可嵌套在 data/user 等容器里），
     * 取不到时为 null。
     */
    @JvmStatic
    fun parseUserId(data: Any?): String? = BusinessUserParser.parseBusinessUser(data)?.businessUserId
}
