/*
 * Declares DOWNLOAD_FILE as the only transfer task type.
 */
package com.talrorel.core.common.transfer.model

/**
 * 对外公开的传输任务类型。
 */
enum class LDTransferTaskType {
    DOWNLOAD_FILE
}
