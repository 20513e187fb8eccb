/*
 * Names the four categories of upload file: image, video, audio and plain file.
 */
package com.talrorel.core.impl.transfer.upload

/**
 * 上传文件的类别。
 */
enum class LDUploadFileType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE
}
