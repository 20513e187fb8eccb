/*
 * Holds one inbox message with a sequence number, conversation, sender and receiver ids, content
 * and a timestamp.
 */
package app.im.inbox

data class LDInboxRecord(
    val seq: Long? = null,
	val convId: String? = null,
	val senderId: String? = null,
	val receiverId: String? = null,
	
    val content: String? = null,
    val timestamp: Long? = null
)
