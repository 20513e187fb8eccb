/*
 * Migrates one user's legacy home_list rows into ld_conversation, seeding missing peer profiles
 * first. Rows come from a user-filtered query, falling back to the whole table when that query is
 * empty. Profile writes and relation lookups run in runCatching, so their failures only skip that
 * profile or count the peer as not blocked. Candidates are built in memory, then adjusted against
 * the relation table and ld_message. They are written one by one, and only afterwards is the
 * CONVERSATION step marked done.
 */
package com.talrorel.core.impl.storage.message.migration

import app.db.entity.LDConversationRecord
import app.db.entity.LDUserProfileEntity as UserProfileEntity
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * home_list → ld_conversation。
 *
 * 字段映射：
 * - home_list.id → ConversationEntity.targetId + conversationId（仅迁移 type == 0 的行）
 * - home_list.seq (maxSeq) → ConversationEntity.latestSeq
 * - home_list.unreadCount → ConversationEntity.unreadCount
 * - home_list.messageTime → ConversationEntity.lastOrderKey
 * - isTop → ConversationEntity.pinnedAt = messageTime（至少为 1）
 * - home_list.isHidden → ConversationEntity.hiddenByUser
 * - home_list.isArchived → ConversationEntity.archivedAt = messageTime（至少为 1）
 */
internal suspend fun LDLegacyDataMigrator.stepConversation(
    legacy: LDLegacyMmSdkDatabase,
    userId: String,
    db: LDMessageDatabase,
    now: Long
) {
    val ownerScoped = legacy.query(
        "SELECT * FROM home_list WHERE userId = ?",
        arrayOf(userId),
        HomeListWithOwnerReader(legacy)
    )
    // When no row matches userId, every home_list row is migrated for this user instead.
    val homeList = if (ownerScoped.isNotEmpty()) {
        ownerScoped
    } else {
        legacy.query(
            "SELECT * FROM home_list",
            emptyArray(),
            HomeListReader(legacy)
        )
    }

    // 先为 home_list 中出现的对方写入 profile（只写 nickname / avatar）。
    // 只在无行时写；已有时不覆盖
    homeList.forEach { row ->
        val otherId = row.id.trim()
        // Self-conversations and blank ids get no profile.
        if (otherId.isBlank() || otherId == userId) return@forEach
        // A failed lookup counts as absent, so a profile is written; a failing write is ignored as
        // well.
        val existing = runCatching { db.getUserProfileDao().getTagRecord(otherId) }.getOrNull()
        if (existing != null) return@forEach
        // A blank or missing name falls back to the peer id, while a blank avatar stays null.
        val nickname = row.name?.trim()?.takeIf { it.isNotEmpty() } ?: otherId
        val avatar = row.avatarUrl?.trim()?.takeIf { it.isNotEmpty() }
        runCatching {
            db.getUserProfileDao().updateTagRecord(
                UserProfileEntity(
                    otherId,
                    nickname,
                    avatar,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    now
                )
            )
        }
    }

    // Step A：内存里先组装候选列表
    val candidates = homeList.mapNotNull { row ->
        if (row.type != 0) return@mapNotNull null // 只处理 type == 0 的行
        val conv = row.id.trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        if (conv == userId) return@mapNotNull null
        val maxSeq = row.seq.coerceAtLeast(0)
        val unread = row.unreadCount.coerceAtLeast(0)
        // Example: seq 10 with 3 unread gives an initial read seq of 7; more unread than seq
        // clamps to 0.
        val localReadSeq = (maxSeq - unread).coerceAtLeast(0)
        LDConversationRecord(
            conversationId = conv,
            scene = 0,
            targetId = conv,
            peerUserId = conv,
            senderId = userId,
            receiverId = conv,
            null,
            latestSeq = maxSeq,
            lastOrderKey = row.messageTime.coerceAtLeast(0L),
            unreadCount = unread,
            localReadSeq = localReadSeq,
            localReadTime = row.messageTime,
            0L,
            0L,
            0L,
            0L,
            null,
            pinnedAt = if (row.isTop) row.messageTime.coerceAtLeast(1L) else 0L,
            hiddenByUser = row.isHidden,
            hiddenByBlock = false,
            0,
            1,
            archivedAt = if (row.isArchived) row.messageTime.coerceAtLeast(1L) else 0L,
            0L,
            updatedAt = row.updateTime ?: now,
            createdAt = now
        )
    }

    // Step B：按关系表标记 hiddenByBlock；隐藏或拉黑的会话 unread 置 0
    // Step C：localReadSeq 按 DB 内异方消息的 seq 精算
    val adjusted = candidates.map { conv ->
        val isBlocked = runCatching {
            // A failed lookup or a missing relation row both count as not blocked.
            db.getFriendRelationDao().getConversationRecord(conv.conversationId)?.isBlocked == true
        }.getOrNull() == true
        // Hidden or blocked conversations lose their unread count, which also skips the exact
        // read-seq query below.
        val unread = if (!conv.hiddenByUser && !isBlocked) conv.unreadCount else 0
        var readSeq = conv.latestSeq
        // A non-positive latestSeq forces read seq 0; with zero unread, everything up to latestSeq
        // counts as read.
        if (readSeq <= 0L) {
            readSeq = 0L
        } else if (unread > 0) {
            // 已读位置取异方消息 seq 中倒数第 unread + 1 条；查询失败时保留原 localReadSeq
            readSeq = runCatching {
                val peerSeqs = mutableListOf<Long>()
                db.openHelper.readableDatabase.query(
                    "SELECT seq FROM ld_message WHERE conversationId = ? AND senderId != ? AND isDeleted = 0 AND seq IS NOT NULL ORDER BY seq ASC",
                    arrayOf(conv.conversationId, userId)
                ).use { c ->
                    while (c.moveToNext()) {
                        val s = c.getLong(0)
                        // Seq values of zero or less are dropped so they can never be chosen as
                        // the read position.
                        if (s > 0L) peerSeqs.add(s)
                    }
                }
                when {
                    peerSeqs.isEmpty() -> conv.localReadSeq
                    // Example: peer seqs [3,5,8,9] with 2 unread picks index 1, seq 5, leaving 8
                    // and 9 unread; unread covering every peer message gives 0.
                    unread < peerSeqs.size -> peerSeqs[peerSeqs.size - unread - 1]
                    else -> 0L
                }
            }.getOrDefault(conv.localReadSeq)
        }
        // The copy keeps every other candidate field.
        conv.copy(
            unreadCount = unread,
            localReadSeq = readSeq,
            hiddenByBlock = isBlocked
        )
    }

    // An exception from any write propagates out of this function, so the step below is not marked
    // done.
    adjusted.forEach { db.getConversationDao().updateConversation(it) }
    LDLegacyMigrationState.markStepDone(userId, LDLegacyMigrationState.Step.CONVERSATION)
    log("conversation", "rows=${adjusted.size}  (含 hiddenByBlock / unread=0 联动 / localReadSeq 精算)")
}
