package com.talrorel.core.common.contact

/**
 * 添加好友的场景；code 为请求里的 sceneCode。
 */
enum class LDFriendAddScene(val code: Int)
