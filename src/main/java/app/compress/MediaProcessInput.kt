/*
 * Pairs a Uri with an optional MIME type and file name, both null by default.
 */
package app.compress

import android.net.Uri

data class MediaProcessInput(
    val uri: Uri,
    val mimeType: String? = null,
    val fileName: String? = null,
)
