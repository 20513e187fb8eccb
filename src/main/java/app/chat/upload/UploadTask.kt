/*
 * Models the life of an upload as a sealed set of states, each carrying a taskId and an optional
 * clientMessageId so a state can be matched to its message. Compressing, Uploading and Dispatching
 * carry an Int progress, Success carries the returned URLs and dimensions, and Failed an optional
 * Failure.
 */
package app.chat.upload

import app.failure.Failure

/**
 * Sealed, so a when expression over it is checked to cover every declared case.
 */
sealed interface UploadTask {
    val taskId: String
    /**
     * Nullable, so a task need not be tied to a chat message.
     */
    val clientMessageId: String?

    data class Queued(
        override val taskId: String,
        override val clientMessageId: String?
    ) : UploadTask

    data class Preparing(
        override val taskId: String,
        override val clientMessageId: String?
    ) : UploadTask

    data class Compressing(
        override val taskId: String,
        override val clientMessageId: String?,
        val progress: Int
    ) : UploadTask

    data class Uploading(
        override val taskId: String,
        override val clientMessageId: String?,
        val progress: Int
    ) : UploadTask

    data class Dispatching(
        override val taskId: String,
        override val clientMessageId: String?,
        val progress: Int
    ) : UploadTask

    /**
     * Each result field is nullable, so reaching Success does not mean any URL or size came back.
     */
    data class Success(
        override val taskId: String,
        override val clientMessageId: String?,
        val remoteUrl: String?,
        val thumbUrl: String?,
        val coverUrl: String?,
        val width: Int?,
        val height: Int?
    ) : UploadTask

    /**
     * The failure may be null, so a Failed state can carry no cause.
     */
    data class Failed(
        override val taskId: String,
        override val clientMessageId: String?,
        val failure: Failure?
    ) : UploadTask

    object Idle : UploadTask {
        override val taskId: String
            get() = TODO("Not yet implemented")
        override val clientMessageId: String?
            get() = TODO("Not yet implemented")
    }
}
