/*
 * Bundles two Long values and an Int count into one immutable, non-null result.
 */
package im.db.row

data class LDMessageInitSyncResult(
    val globalSeq: Long,
    val globalTime: Long,
    val conversationCheckpointCount: Int,
)
