/*
 * Extracts the string key from a string-to-long map entry, discarding its value.
 */
package com.talrorel.core.impl.transfer

private object ExpiredIdSelector : (Map.Entry<String, Long>) -> String {
    override fun invoke(entry: Map.Entry<String, Long>): String = entry.key
}
