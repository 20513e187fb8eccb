/*
 * Gives LDFailure the shorter name Failure; both names refer to the same type.
 */
package app.failure

typealias Failure = LDFailure
