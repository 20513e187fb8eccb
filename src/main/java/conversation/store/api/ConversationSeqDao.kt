/*
 * Writes remote seq, read seq and delivery time selected by scene and targetId, and deletes by
 * targetId alone.
 */
package conversation.store.api

interface ConversationSeqDao {

    suspend fun updateRemoteSeq(scene: Int, seq: Long, targetId: String)

    suspend fun updateRemoteRead(scene: Int, readSeq: Long, targetId: String)

    suspend fun updateRemoteDeliveryTime(scene: Int, deliveryTime: Long, targetId: String)

    suspend fun deleteTarget(targetId: String): Int
}
