/*
 * Supplies a new FriendshipExistFetcher on each call and keeps no shared instance.
 */
package com.talrorel.core.impl.network

internal object FriendshipExistFetcherProvider : () -> FriendshipExistFetcher {
    override fun invoke(): FriendshipExistFetcher = FriendshipExistFetcher()

}
