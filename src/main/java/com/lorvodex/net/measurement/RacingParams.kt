package com.lorvodex.net.measurement

import java.net.InetAddress

/**
 * One IP taking part in a race: where it came from (source) and whether it was raced (status).
 */
class RacingIp(
    val ip: InetAddress,
    val source: String = "",
    var status: Boolean = false
) {
    override fun toString(): String = "RacingIp(ip=$ip, source=$source, status=$status)"
}

/**
 * What an IP race runs: the host and path to ask, the protocol (0 HTTP, 1 HTTPS, 2 TCP), the IP
 * groups, earlier metrics that can be reused, and the time limits (ms).
 */
class RacingParams(
    val host: String,
    val path: String = "/",
    val ua: String = "",
    val port: Int = 443,
    val protocol: Int = 2,
    val racingIpGroup: List<List<RacingIp>> = emptyList(),
    val imetrics: List<SpeedMetric> = emptyList(),
    val readTimeout: Int = 3000,
    val connTimeout: Int = 3000,
    val callTimeOut: Int = 60000
) {
    /** Number of IPs over all groups. */
    val ipCount: Int
        get() = racingIpGroup.sumOf { it.size }

    /** IPs not yet raced. */
    val availableIpCount: Int
        get() = racingIpGroup.sumOf { group -> group.count { !it.status } }
}
