package com.talrorel.core.common.contact

/**
 * 好友关系变化的原因。
 */
enum class LDFriendRelationChangeReason
