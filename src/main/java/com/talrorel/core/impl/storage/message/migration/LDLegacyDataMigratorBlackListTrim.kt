/*
 * Strips leading and trailing whitespace from a string on each call.
 */
package com.talrorel.core.impl.storage.message.migration

internal object LDLegacyDataMigratorBlackListTrim : (String) -> String {
    override fun invoke(value: String): String = value.trim()
}
