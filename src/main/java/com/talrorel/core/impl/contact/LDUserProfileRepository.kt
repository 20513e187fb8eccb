package com.talrorel.core.impl.contact

import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的用户资料缓存（user_profiles）。
 */
class LDUserProfileRepository(
    private val db: LDMessageDatabase,
    private val ownerUserId: String,
)
