/*
 * Wraps one primary asset; derived list defaults empty, dimensions and duration null.
 */
package app.media.transfer

data class PreparedMediaBundle(
    val primary: PreparedAsset,
    val derivedAssets: List<MediaDerivedAsset> = emptyList(),
    val width: Int? = null,
    val height: Int? = null,
    val durationSec: Long? = null
)
