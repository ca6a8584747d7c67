/*
 * TCP probe settings; revise forces any port other than 443 or 80 to 80.
 */
package app.response

data class TcpParam(
    var port: Int = 443, //端口号
    val resolve_type: Int = 0, //解析类型
    var dns_timeout: Long=-1, //dns解析超时
): DnsTimeoutParam {
    override fun revise() {
        if (port!=443 && port !=80) port = 80
    }
}
