/*
 * Value holder for a quoted attachment's URLs, MIME type, size and duration.
 */
package app.chat.message.send

data class LDResolvedQuoteAttachment(
    val url: String? = null,
    val thumbUrl: String? = null,
    val mimeType: String? = null,
    val sizeBytes: Long? = null,
    val durationSec: Long? = null,
)
