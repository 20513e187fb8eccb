/*
 * Records one processing outcome: the input, media type, output file, Uri and MIME type, a
 * compressed flag, the original file, and both sizes in bytes.
 */
package app.compress

import android.net.Uri
import com.talrorel.core.impl.media.LDMediaType
import java.io.File

data class MediaProcessResult(
    val input: MediaProcessInput,
    val mediaType: LDMediaType,
    val outputFile: File,
    val outputUri: Uri,
    val outputMimeType: String,
    val compressed: Boolean,
    val originalFile: File,
    val originalSizeBytes: Long,
    val outputSizeBytes: Long,
)
