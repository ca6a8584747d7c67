/*
 * Ping request settings, with defaults used when fields are left unset.
 */
package app.response

data class PingParam(
    val resolve_type: Int =0, //解析类型
    var dns_timeout: Long=-1, //dns解析超时
    var packet_count: Int = 5, //ping包数量
    var packet_size: Int? = null, //数据包大小
    var round_interval: Double= 1.0, //ping包时延
    var nativePing: Boolean = false //用原生命令ping
):DnsTimeoutParam{
    /**
     * Restores defaults for non-positive values, e.g. packet_count 0 becomes 5; packet_size is
     * left untouched.
     */
    override fun revise() {
        if (packet_count<=0) packet_count = 5
        if (round_interval<=0) round_interval = 1.0
    }
}
