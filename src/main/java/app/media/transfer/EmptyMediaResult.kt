/*
 * Declares a class with no fields, constructor parameters or methods.
 */
package app.media.transfer

class EmptyMediaResult
