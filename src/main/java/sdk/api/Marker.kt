/*
 * Declares an internal class Marker with no constructor parameters or members.
 */
package sdk.api

internal class Marker(

)
