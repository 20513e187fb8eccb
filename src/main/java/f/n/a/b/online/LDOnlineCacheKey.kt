/*
 * Map key for one user in one scope; equality compares both fields.
 */
package f.n.a.b.online

data class LDOnlineCacheKey(
    val userId: String,
    val scope: LDOnlineScope
)
