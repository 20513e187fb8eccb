/*
 * Pairs a local file with mime type, name and compressed flag.
 */
package app.media.transfer

import java.io.File

data class PreparedAsset(
    val file: File,
    val mimeType: String?,
    val fileName: String,
    val compressed: Boolean
)
