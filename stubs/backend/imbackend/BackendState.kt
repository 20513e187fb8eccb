// In-memory state of the IM backend stand-in (see ImBackendServer).
package imbackend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {
    /** token -> userId, as issued by the host app's own login. */
    val tokens = ConcurrentHashMap<String, String>()

    /** The token a host app would receive after logging in [userId]. */
    fun issueToken(userId: String): String = UUID.randomUUID().toString().also { tokens[it] = userId }

    fun userIdFor(token: String?): String? = token?.let(tokens::get)
}
