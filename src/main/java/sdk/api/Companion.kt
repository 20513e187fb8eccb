/*
 * Declares an empty singleton object named Companion in package sdk.api.
 */
package sdk.api

object Companion {
}
