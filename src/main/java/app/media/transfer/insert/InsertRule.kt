package app.media.transfer.insert

/**
 * 字节插入规则：在 offset 处插入 bytes。
 */
class InsertRule(
    val offset: Int,
    val bytes: ByteArray
)
