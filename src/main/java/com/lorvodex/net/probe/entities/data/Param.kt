package com.lorvodex.net.probe.entities.data

/**
 * Parameters of one probe job, parsed from the job's JSON; revise() puts values out of range back
 * to usable ones before the probe starts.
 */
interface Param {
    fun revise() {}
}

/**
 * Parameters of a job of an unknown kind.
 */
class DefaultParam : Param {
    override fun toString(): String = "DefaultParam()"
}

data class PingParam(
    var count: Int = 3,
    var interval_ms: Long = 200,
    var ping_timeout: Long = 1,
    val addr_type: Int = 0,
    val resolve_type: Int = 0,
    var dns_timeout: Long = -1
) : Param {
    override fun revise() {
        if (count <= 0) count = 3
        if (ping_timeout <= 0) ping_timeout = 1
    }
}

data class TcpParam(
    var port: Int = 443,
    var connect_timeout: Long = 3000,
    val addr_type: Int = 0,
    val resolve_type: Int = 0,
    var dns_timeout: Long = -1
) : Param {
    override fun revise() {
        if (port !in 1..65535) port = 443
        if (connect_timeout <= 0) connect_timeout = 3000
    }
}

data class TraceRouteParam(
    var max_hops: Int = 30,
    var hop_timeout: Long = 1,
    val addr_type: Int = 0,
    val resolve_type: Int = 0,
    var dns_timeout: Long = -1
) : Param {
    override fun revise() {
        if (max_hops <= 0) max_hops = 30
        if (hop_timeout <= 0) hop_timeout = 1
    }
}
