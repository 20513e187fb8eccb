/*
 * Holds one gateway's id, region, per-protocol addresses and ranking values; an unset priority
 * defaults to Int.MAX_VALUE.
 */
package app.sdk.core.impl.network.gateway

data class LDRouterGateway(
  val id: String = "",
  val region: String = "",
  val https: String = "",
  val tcp: String = "",
  val ws: String = "",
  val priority: Int = Int.MAX_VALUE,
  val weight: Int = 0
)
