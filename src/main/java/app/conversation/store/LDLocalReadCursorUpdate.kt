/*
 * Records a read cursor move: old and new seq, unread count, rows updated; stateSeq defaults to
 * localReadSeq.
 */
package app.conversation.store

public data class LDLocalReadCursorUpdate(
  public val conversationId: String,
  public val previousLocalReadSeq: Long,
  public val localReadSeq: Long,
  public val unreadCount: Int,
  public val updatedRows: Int,
  public val changed: Boolean,
  public val stateSeq: Long = localReadSeq,
)
