/*
 * Holds helpers for message previews: date pattern strings, trimming of blank text to null, and a
 * mapping from message type to a bracketed placeholder label.
 */
package app.im

object MessagePreviews {
    val dateFormats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSX",
        "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    fun trimToNull(value: String?): String? {
        return value?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Matching is exact and case-sensitive, so null, lowercase and unlisted types all fall back to
     * the text label.
     */
    fun previewFor(messageType: String?): String = when (messageType) {
        "IMAGE" -> "[图片]"
        "VIDEO" -> "[视频]"
        "AUDIO", "VOICE" -> "[语音]"
        "FILE" -> "[文件]"
        "SHARE", "SHARE_CARD" -> "[分享]"
        "EMOJI" -> "[表情]"
        "CUSTOM" -> "[自定义消息]"
        "UNKNOWN" -> "[未知消息]"
        else -> "[文本消息]"
    }
}
