/*
 * Pairs an optional client message id with an optional error string.
 */
package app.im

data class SendTextResult(val clientMessageId: String?, val error: String?)
