package sdk.support.util

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import core.session.SessionManager
import ext.support.error.LDSdkErrors

/**
 * 消息 API 与聊天事件中心共用的小工具。
 */
object ChatSupport {
    /** 当前已就绪的用户；没有时为 null。 */
    fun readyUserId(): String? = SessionManager.getCurrentUserId()

    /**
     * 构造 SDK 异常（失败载荷经 LDSdkErrors.buildFailure，并以 moduleTag 记一条警告日志）。
     */
    fun createSdkException(error: LDSdkError, moduleTag: String, detail: String? = null): LDSdkException =
        LDSdkErrors.buildFailure(error, moduleTag, detail).toException()

    /** 去除首尾空白，空白 id 为 null。 */
    fun normalizeId(id: String?): String? = id?.trim()?.takeIf { it.isNotEmpty() }

    /** 逐个规范化，丢弃空白 id 并去重，保持原有顺序。 */
    fun normalizeIds(ids: List<String>): List<String> = ids.mapNotNull(::normalizeId).distinct()
}
