/*
 * Pairs the host and lane a request is pinned to.
 */
package app.lane

data class RoutingGuard(val host: String, val lane: String)
