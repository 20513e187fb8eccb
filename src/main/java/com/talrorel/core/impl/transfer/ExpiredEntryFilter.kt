/*
 * Predicate that marks a timestamped entry expired once it lies more than 1,800,000 ms before now.
 */
package com.talrorel.core.impl.transfer

import app.media.transfer.TransferStateHub

private class ExpiredEntryFilter(
    private val now: Long,
    private val hub: TransferStateHub
) : (Map.Entry<String, Long>) -> Boolean {
    /**
     * With now 2,000,000, a value of 100,000 gives a gap of 1,900,000 and is expired; a gap of
     * exactly 1,800,000 is not.
     */
    override fun invoke(entry: Map.Entry<String, Long>): Boolean {
        // Entries older than 30 minutes are expired.
        return now - entry.value > 1_800_000L
    }
}
