package com.shared.util

import core.session.SessionManager

/**
 * 会话与存储的小工具。
 */
object EventBuilder {
    /**
     * 已就绪（Ready）的当前用户 ID；没有时为 null。
     */
    fun readyUser(): String? = SessionManager.getCurrentUserId()

    /**
     * 基本类型换成其包装类型，使 Class.cast 对装箱后的值可用。
     */
    fun wrapType(clazz: Class<*>): Class<*> = clazz.kotlin.javaObjectType
}
