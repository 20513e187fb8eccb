/*
 * Share data with a short code, link fields, timestamps and a user ID, where every field is
 * nullable and defaults to null.
 */
package app.share.model

data class LDShareInfo(
    val shortCode: String? = null,
    val createdAt: Long? = null,
    val expire: Long? = null,
    val userId: Long? = null,
    val source: String? = null,
    val code: String? = null,
    val shortUrl: String? = null,
    val link: String? = null
)
