package com.talrorel.core.impl.transfer.upload

/**
 * 上传服务提供方；为 null 时表示普通的单文件上传。
 */
enum class LDUploadProviderType {
    AWS
}
