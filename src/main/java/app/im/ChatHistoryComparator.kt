/*
 * Compares merge items only on whether each payload is null, so items within either group compare
 * as equal.
 */
package app.im

import app.util.SortUtils
import com.miveza.mh.im.ImChatHistoryMergePlanner

class ChatHistoryComparator : Comparator<ImChatHistoryMergePlanner.MergeItem> {
    override fun compare(a: ImChatHistoryMergePlanner.MergeItem, b: ImChatHistoryMergePlanner.MergeItem): Int {
        return SortUtils.compareValues(a.payload == null, b.payload == null)
    }
}
