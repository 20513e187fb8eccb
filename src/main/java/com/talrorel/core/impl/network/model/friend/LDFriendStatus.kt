/*
 * Maps integer friend status codes to enum values.
 */
package com.talrorel.core.impl.network.model.friend

internal enum class LDFriendStatus(val rawValue: Int) {
    Normal(0),
    Deleted(1),
    Blocked(2),
    Unknown(-1),
    ;

    companion object {
        private val statusByRawValue = values().associateBy { it.rawValue }

        /**
         * Null or any unmapped code, such as 7, yields Unknown.
         */
        fun fromRawValue(value: Int?): LDFriendStatus = statusByRawValue[value] ?: Unknown
    }
}
