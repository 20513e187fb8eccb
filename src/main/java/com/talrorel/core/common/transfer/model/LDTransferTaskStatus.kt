/*
 * Named stages with no numeric codes, so callers compare constants directly.
 */
package com.talrorel.core.common.transfer.model

/**
 * 对外公开的传输任务状态。
 */
enum class LDTransferTaskStatus {
    QUEUED,
    PREPARING,
    COMPRESSING,
    UPLOADING,
    DOWNLOADING,
    SUCCESS,
    FAILED,
    CANCELLED
}
