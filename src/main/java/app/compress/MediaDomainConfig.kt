/*
 * Three base URL strings, one per media kind, all empty by default.
 */
package app.compress

data class MediaDomainConfig(
    val imageBaseUrl: String = "",
    val videoBaseUrl: String = "",
    val fileBaseUrl: String = "",
)
