/*
 * Response with a single string in data, null when absent.
 */
package app.model.response

data class LDUploadImageResponse(
    val data: String? = null
)
