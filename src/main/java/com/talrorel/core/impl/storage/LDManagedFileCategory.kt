/*
 * Four managed-file categories; upload originals and compressed uploads are separate constants.
 */
package com.talrorel.core.impl.storage

/**
 * 托管文件的分类，决定 StorageDirs 下的子目录。
 */
enum class LDManagedFileCategory {
    UPLOAD_ORIGINAL,
    UPLOAD_COMPRESSED,
    DOWNLOAD,
    IMAGE_CACHE,
}
