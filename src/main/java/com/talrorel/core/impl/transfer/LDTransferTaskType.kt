/*
 * Lists the three transfer task kinds: sending media, sending a file and downloading a file.
 */
package com.talrorel.core.impl.transfer

/**
 * 内部传输任务类型。
 */
enum class LDTransferTaskType {
    SendMedia,
    SendFile,
    DownloadFile
}
