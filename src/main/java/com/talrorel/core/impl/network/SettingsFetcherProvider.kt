/*
 * Builds a new SettingsFetcher on every call; no instance is shared.
 */
package com.talrorel.core.impl.network

internal object SettingsFetcherProvider : () -> SettingsFetcher {
    override fun invoke(): SettingsFetcher = SettingsFetcher()
}
