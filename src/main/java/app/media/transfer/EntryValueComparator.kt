package app.media.transfer

/** 按 Map.Entry 的 Long 值比较（允许 null）。 */
class EntryValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Throws if an element is not a Map.Entry with a Long value. Null values sort first.
        val v1 = (o1 as Map.Entry<*, *>).value as Long?
        val v2 = (o2 as Map.Entry<*, *>).value as Long?
        return compareValues(v1, v2)
    }
}
