/*
 * Holds the url of one uploaded asset, which may be null.
 */
package app.im.upload

data class LDUploadAsset(
    val url: String? = null
)
