/*
 * Validates an attachment size, throwing above the cap; a null size skips the check.
 */
package app.attachment

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException

internal fun checkSize(size: Long?, detail: String) {
    val value = size ?: return
    // 附件大小上限为 50 MB
    if (value > 52428800L) {
        // The limit is inclusive: 52428800 passes, while 52428801 throws.
        throw LDSdkException(
            LDSdkError.MESSAGE_ATTACHMENT_TOO_LARGE,
            "$detail sizeBytes=$value maxBytes=52428800"
        )
    }
}
