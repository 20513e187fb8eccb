/*
 * Predicate keeping only strings with at least one non-whitespace character.
 */
package com.talrorel.core.impl.online

internal object RequestedUserIdNotBlankFilter : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotBlank()
}
