/*
 * Formats a map entry as "key=value" for a query string, URL-encoding only the value as UTF-8; if
 * encoding fails, the raw value is kept.
 */
package com.talrorel.core.impl.network.support

import java.net.URLEncoder

internal object CanonicalQueryEntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        val key = entry.key
        val encodedValue = runCatching {
            URLEncoder.encode(entry.value, "UTF-8")
        }.getOrDefault(entry.value)
        return "$key=$encodedValue"
    }
}
