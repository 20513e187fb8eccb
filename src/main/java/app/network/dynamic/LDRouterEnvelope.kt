/*
 * Router wrapper holding the version, timing, algorithm name, nonce, ciphertext, signature and
 * channel strings.
 */
package app.network.dynamic

data class LDRouterEnvelope(
    val version: String = "",
    val issuedAt: Long = 0L,
    val expireAt: Long = 0L,
    val algorithm: String = "",
    val nonce: String = "",
    val ciphertext: String = "",
    val signature: String = "",
    val channel: String = ""
)
