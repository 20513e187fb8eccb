package lib.im.sdk.api.session

import com.talrorel.core.common.session.LDSessionStatus

/**
 * 对外的会话状态快照：状态与当前用户 ID（无用户时为 null）。
 */
data class SessionState(
    val status: LDSessionStatus,
    val userId: String?,
)
