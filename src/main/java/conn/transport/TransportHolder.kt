/*
 * Holds the transport in use, starting as the no-op one; @Volatile makes a replacement visible
 * across threads.
 */
package conn.transport

object TransportHolder {
    @Volatile
    var transport: Transport = NoopTransport
}
