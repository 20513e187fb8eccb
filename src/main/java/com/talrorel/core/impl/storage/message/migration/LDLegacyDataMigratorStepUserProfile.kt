/*
 * Runs the USER_PROFILE migration step. It reads friend rows and the user's own profile from the
 * legacy database and turns them into profile entities with localUpdatedAt set to now. It saves
 * them in one batch, then sets the step checkpoint and logs the counts.
 */
package com.talrorel.core.impl.storage.message.migration

import app.db.entity.LDUserProfileEntity as UserProfileEntity
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * USER_PROFILE：联系人资料 + 自身资料，合并后写入新库。
 */
internal suspend fun stepUserProfile(
    legacy: LDLegacyMmSdkDatabase,
    userId: String,
    db: LDMessageDatabase,
    now: Long
) {
    // Rows whose id equals userId are dropped, so the own profile comes only from readUserProfile;
    // a missing name falls back to the id and a missing createTime to 0.
    val friendProfiles = legacy.friendRows(userId).asSequence()
        .filter { it.id != userId }
        .map { row ->
            UserProfileEntity(
                userId = row.id,
                nickname = row.name ?: row.id,
                avatar = row.imgURL,
                serverUpdatedAt = row.createTime ?: 0,
                localUpdatedAt = now
            )
        }
        .toList()

    val selfProfile = legacy.readUserProfile(userId)?.let { row ->
        val id = row.id.trim().takeIf { it.isNotEmpty() } ?: return@let null
        UserProfileEntity(
            userId = id,
            nickname = row.name?.trim()?.takeIf { it.isNotEmpty() } ?: id,
            avatar = row.imgURL?.takeIf { it.isNotBlank() },
            signature = row.signature?.takeIf { it.isNotBlank() },
            phone = row.userPhone?.takeIf { it.isNotBlank() },
            serverUpdatedAt = row.createTime ?: 0,
            localUpdatedAt = now
        )
    }

    val merged = friendProfiles + listOfNotNull(selfProfile)

    if (merged.isNotEmpty()) db.getUserProfileDao().saveTagRecords(merged)
    // Reached with an empty list too, so a user with no legacy rows still passes this step.
    LDLegacyMigrationState.markStepDone(userId, LDLegacyMigrationState.Step.USER_PROFILE)
    LDLegacyDataMigrator.log(
        "user_profile",
        "own=${if (selfProfile == null) 0 else 1}  friends=${friendProfiles.size}  total=${merged.size}"
    )
}
