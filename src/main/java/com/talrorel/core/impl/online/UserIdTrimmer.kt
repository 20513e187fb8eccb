/*
 * Strips leading and trailing whitespace from a user id string.
 */
package com.talrorel.core.impl.online

internal object UserIdTrimmer : (String) -> String {
    override fun invoke(value: String): String = value.trim()
}
