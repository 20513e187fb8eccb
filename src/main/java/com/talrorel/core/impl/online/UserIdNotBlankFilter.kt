/*
 * Predicate rejecting empty or whitespace-only user id strings before further use.
 */
package com.talrorel.core.impl.online

internal object UserIdNotBlankFilter : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotBlank()
}
