/*
 * Traceroute settings for packets per hop, timeout and hop limits.
 */
package app.response

data class TraceRouteParam(
    val resolve_type: Int = 0, //解析类型
    var dns_timeout: Long = -1L, //dns解析超时
    var num_packet_per_hop: Int = 3, //每一跳发包数
    var packet_timeout: Int = 1, //请求超时
    var max_no_response_hops: Int = 3,//最大无返回跳数
    var max_hops: Int = 30, //最大跳数
) :DnsTimeoutParam{
    /**
     * Each non-positive field falls back to its declared default, e.g. max_hops 0 becomes 30;
     * dns_timeout is not checked.
     */
    override fun revise() {
        if (num_packet_per_hop<=0) num_packet_per_hop = 3
        if (packet_timeout<=0) packet_timeout = 1
        if (max_no_response_hops <=0) max_no_response_hops = 3
        if (max_hops<=0)  max_hops = 30
    }
}
