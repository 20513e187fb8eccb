/*
 * Describes each state a send task reports through its callback. Every state carries the task id
 * and a nullable message id. Compressing, Uploading and Dispatching add an Int progress. Success
 * adds a nullable remote URL, thumbnail URL, cover URL, width and height, and Failed adds a
 * nullable Failure.
 */
package app.chat.message.send

import app.failure.Failure

/**
 * Sealed, so a when over TaskState can cover every state without an else branch.
 */
sealed interface TaskState {
    val taskId: String
    val messageId: String?

    data class Queued(
        override val taskId: String,
        override val messageId: String?
    ) : TaskState

    data class Preparing(
        override val taskId: String,
        override val messageId: String?
    ) : TaskState

    data class Compressing(
        override val taskId: String,
        override val messageId: String?,
        val progress: Int
    ) : TaskState

    data class Uploading(
        override val taskId: String,
        override val messageId: String?,
        val progress: Int
    ) : TaskState

    data class Dispatching(
        override val taskId: String,
        override val messageId: String?,
        val progress: Int
    ) : TaskState

    data class Success(
        override val taskId: String,
        override val messageId: String?,
        val remoteUrl: String?,
        val thumbUrl: String?,
        val coverUrl: String?,
        val width: Int?,
        val height: Int?
    ) : TaskState

    data class Failed(
        override val taskId: String,
        override val messageId: String?,
        val failure: Failure?
    ) : TaskState
}
