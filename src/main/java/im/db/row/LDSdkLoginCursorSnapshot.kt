/*
 * Four Long cursors, each defaulting to 0L, so a no-argument instance starts every cursor at zero.
 */
package im.db.row

data class LDSdkLoginCursorSnapshot(
    val messageRetrievalSeq: Long = 0L,
    val notificationSeq: Long = 0L,
    val notificationTimestamp: Long = 0L,
    val commandSeq: Long = 0L,
)
