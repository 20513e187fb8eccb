/*
 * Returns the string key of a string-to-long map entry, ignoring its value.
 */
package com.talrorel.core.impl.transfer

private object TerminalIdSelector : (Map.Entry<String, Long>) -> String {
    override fun invoke(entry: Map.Entry<String, Long>): String = entry.key
}
