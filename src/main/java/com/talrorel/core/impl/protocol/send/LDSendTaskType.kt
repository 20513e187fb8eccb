/*
 * Kinds of payload a persisted send task can carry, as plain constants.
 */
package com.talrorel.core.impl.protocol.send

/**
 * 持久化发送任务的类型。
 */
enum class LDSendTaskType {
    TEXT,
    IMAGE,
    MEDIA,
    FORWARD
}
