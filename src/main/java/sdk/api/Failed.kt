/*
 * Data class wrapping one nullable Failure, which drives its equality and copy.
 */
package sdk.api

import app.failure.Failure

data class Failed(
    val failure: Failure?
)
