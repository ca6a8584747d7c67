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

/**
 * Parameters of a probe that resolves its target first (DNS timeout in seconds, -1 = none).
 */
interface DnsTimeoutParam : Param {
    var dns_timeout: Long
}

/*
 * The three below carry the first commit's fields (app/response/{PingParam,TcpParam,TraceRouteParam}.kt).
 */
data class PingParam(
    val resolve_type: Int = 0, //解析类型
    override var dns_timeout: Long = -1, //dns解析超时
    var packet_count: Int = 5, //ping包数量
    var packet_size: Int? = null, //数据包大小
    var round_interval: Double = 1.0, //ping包时延
    var nativePing: Boolean = false //用原生命令ping
) : DnsTimeoutParam {
    override fun revise() {
        if (packet_count <= 0) packet_count = 5
        if (round_interval <= 0) round_interval = 1.0
    }
}

data class TcpParam(
    var port: Int = 443, //端口号
    val resolve_type: Int = 0, //解析类型
    override var dns_timeout: Long = -1, //dns解析超时
) : DnsTimeoutParam {
    override fun revise() {
        if (port != 443 && port != 80) port = 80
    }
}

data class TraceRouteParam(
    val resolve_type: Int = 0, //解析类型
    override var dns_timeout: Long = -1L, //dns解析超时
    var num_packet_per_hop: Int = 3, //每一跳发包数
    var packet_timeout: Int = 1, //请求超时
    var max_no_response_hops: Int = 3,//最大无返回跳数
    var max_hops: Int = 30, //最大跳数
) : DnsTimeoutParam {
    override fun revise() {
        if (num_packet_per_hop <= 0) num_packet_per_hop = 3
        if (packet_timeout <= 0) packet_timeout = 1
        if (max_no_response_hops <= 0) max_no_response_hops = 3
        if (max_hops <= 0) max_hops = 30
    }
}
