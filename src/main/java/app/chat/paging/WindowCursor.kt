/*
 * Window edge position made of a required order key plus an optional seq and stable key.
 */
package app.chat.paging

data class WindowCursor(
    val orderKey: Long,
    val seq: Long?,
    val stableKey: String?,
) {
    override fun toString(): String =
        "LDChatWindowCursor(orderKey=$orderKey, seq=$seq, stableKey=$stableKey)"
}
