/*
 * Immutable set of ping result fields whose defaults of -1, -1.0, "-1", OTHER and "" stand for
 * fields left unset.
 */
package ping

data class PingInfo(
    val type: RateLimitResult = RateLimitResult.OTHER,
    val size: Int = -1,
    val host: String = "-1",
    val sequence: Int = -1,
    val ttl: Int = -1,
    val time: Double = -1.0,
    val source: String = "",
)
