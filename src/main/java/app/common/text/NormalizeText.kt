/*
 * Trims a string and maps null or blank results to null.
 */
package app.common.text

/**
 * 去除首尾空白，空串视为 null。
 */
fun String?.normalizeText(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

@JvmName("normalizeTextOf")
fun normalizeText(value: String?): String? = value.normalizeText()
