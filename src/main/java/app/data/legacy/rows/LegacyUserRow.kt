/*
 * Holds one stored user row where only id is guaranteed non-null.
 */
package app.data.legacy.rows

data class LegacyUserRow(
    val id: String,
    val name: String?,
    val imgURL: String?,
    val userPhone: String?,
    val signature: String?,
    val createTime: Long?
)
