/*
 * Accepts only strings with at least one character, whitespace included.
 */
package com.talrorel.core.impl.storage.message.migration

internal val LDLegacyDataMigratorBlackListNotEmpty: (String) -> Boolean = { it.isNotEmpty() }
