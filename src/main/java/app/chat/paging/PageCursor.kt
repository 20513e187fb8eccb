/*
 * Marks a page's oldest point by a required order key plus an optional seq and stable key.
 */
package app.chat.paging

data class PageCursor(
    val oldestOrderKey: Long,
    val oldestSeq: Long?,
    val oldestStableKey: String?,
) {
    override fun toString(): String =
        "LDChatPageCursor(oldestOrderKey=$oldestOrderKey, oldestSeq=$oldestSeq, oldestStableKey=$oldestStableKey)"
}
