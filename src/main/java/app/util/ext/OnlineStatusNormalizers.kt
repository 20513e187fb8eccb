/*
 * Normalizes online scope and status values by trimming their ids, returning copies and leaving
 * the receivers unchanged.
 */
package app.util.ext

import app.common.text.normalizeText
import f.n.a.b.online.LDOnlineScope
import im.user.status.LDOnlineStatus

/**
 * 缓存键用的场景：sceneId 去除首尾空白。
 */
fun LDOnlineScope.normalizedScope(): LDOnlineScope = copy(sceneId = sceneId.trim())

/**
 * userId 去除首尾空白，为空时返回 null；空白用户名视为 null。
 */
fun LDOnlineStatus.normalizedStatus(): LDOnlineStatus? {
    // A blank userId drops the whole status.
    val normalizedUserId = userId.normalizeText() ?: return null
    return copy(userId = normalizedUserId, userName = userName.normalizeText())
}
