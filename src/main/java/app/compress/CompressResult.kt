/*
 * Represents compression state as a sealed set: idle, progress, a success result, or a failure
 * cause.
 */
package app.compress

sealed interface CompressResult {
    object Idle : CompressResult
    data class Compressing(val progress: Float) : CompressResult
    data class Success(val result: MediaProcessResult) : CompressResult
    data class Failure(val throwable: Throwable) : CompressResult
}
