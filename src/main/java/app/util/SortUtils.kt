package app.util

/**
 * 排序用的小工具。
 */
object SortUtils {
    /** false 排在 true 前面 */
    fun compareValues(a: Boolean, b: Boolean): Int = a.compareTo(b)
}
