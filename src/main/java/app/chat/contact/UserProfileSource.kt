/*
 * Suspending lookup of one user's profile that reports failure through the returned Result.
 */
package app.chat.contact

import app.chat.contact.model.UserProfile

interface UserProfileSource {
    suspend fun fetchUserProfile(userId: String): Result<UserProfile>
}
