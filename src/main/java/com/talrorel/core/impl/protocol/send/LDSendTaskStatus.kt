/*
 * Four states of a persisted send task, with no fields or methods.
 */
package com.talrorel.core.impl.protocol.send

/**
 * 持久化发送任务的状态；新任务为 QUEUED。
 */
enum class LDSendTaskStatus {
    QUEUED,
    RUNNING,
    SUCCESS,
    FAILED
}
