/*
 * Sealed pair of states, each carrying a maxSeq for read or delivery.
 */
package chat.core.listener

sealed interface ChatSeqState {
    data class ReadState(val maxSeq: Long) : ChatSeqState
    data class DeliveryState(val maxSeq: Long) : ChatSeqState
}
