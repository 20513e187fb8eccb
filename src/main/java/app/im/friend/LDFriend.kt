/*
 * Holds one friend entry with a remark, timestamps and integer status codes, all optional.
 */
package app.im.friend

data class LDFriend(
    val id: String? = null,
    val remark: String? = null,
    val createdAt: Long? = null,
    val status: Int? = null,
    val updatedAt: Long? = null,
    val disturbStatus: Int? = null,
)
