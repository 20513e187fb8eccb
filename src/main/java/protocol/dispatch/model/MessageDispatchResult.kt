/*
 * Outcome of sending a message; the server id and the remote URL may each be null.
 */
package protocol.dispatch.model

data class MessageDispatchResult(
    val serverMessageId: String? = null,
    val remoteUrl: String? = null,
) {
    override fun toString(): String =
        "LDMessageDispatchResult(serverMessageId=$serverMessageId, remoteUrl=$remoteUrl)"
}
