/*
 * Holds the settings for one HTTP probe request: target IP list, headers, body and media type,
 * per-phase timeouts, engine choice, transport switches, and whether and on which errors to probe
 * further. It travels as a Param; equals comes from the data class, while hashCode and toString
 * are written out over the same twenty fields.
 */
package com.lorvodex.net.probe.entities.data

/**
 * Every field has a default, so HttpParam() is valid; only media_type, body and dns_timeout can be
 * reassigned after construction.
 */
data class HttpParam (
        val dns_iplist     : List<String> = emptyList(),
        val header_list    : List<String> = emptyList(),
        val business_type  : Int          = 0,
        var media_type     : String?      = "",
        var body           : String?      = "",
        val resolve_type   : Int          = 0,
        var dns_timeout    : Long         = -1,
        val connect_timeout: Long         = 0,
        val read_timeout   : Long         = 0,
        val write_timeout  : Long         = 0,
        val net_engine     : Int          = 0,
        val force_https: Boolean = false,     //force https request
        val ignore_http_cache: Boolean = false,     //ignore http cache
        val bypass_http_proxy : Boolean = false,     //ignore http proxy
        val disable_alt_svc: Boolean = false,     //disable Alt-Svc (default: false)
        val disable_http2: Boolean = false,     //disable http2(default: false)
        val custom_connect_id: Int = 0,    // CustomConnectId (default: 0)
        val custom_dns_query_type: Int = 0,     //CustomDnsQueryType(default: 0)
        val probe_when_fail: Boolean = false, //开启探测
        val probe_when_err  :List<String>  = emptyList()
): Param {
        /**
         * Folds the fields in declaration order with the 31 multiplier, over the same set the
         * generated equals compares, so equal instances hash alike; reassigning media_type, body
         * or dns_timeout changes the hash, so do not mutate an instance while it is a key in a
         * hashed collection.
         */
        override fun hashCode(): Int {
                var result = dns_iplist.hashCode()
                result = 31 * result + header_list.hashCode()
                result = 31 * result + business_type
                result = 31 * result + (media_type?.hashCode() ?: 0)
                result = 31 * result + (body?.hashCode() ?: 0)
                result = 31 * result + resolve_type
                // Long hashes as the XOR of its high and low halves, so the default -1 contributes
                // 0 here.
                result = 31 * result + dns_timeout.hashCode()
                result = 31 * result + connect_timeout.hashCode()
                result = 31 * result + read_timeout.hashCode()
                result = 31 * result + write_timeout.hashCode()
                result = 31 * result + net_engine
                // Each Boolean folds in as 1 or 0.
                result = 31 * result + (if (force_https) 1 else 0)
                result = 31 * result + (if (ignore_http_cache) 1 else 0)
                result = 31 * result + (if (bypass_http_proxy) 1 else 0)
                result = 31 * result + (if (disable_alt_svc) 1 else 0)
                result = 31 * result + (if (disable_http2) 1 else 0)
                result = 31 * result + custom_connect_id
                result = 31 * result + custom_dns_query_type
                result = 31 * result + (if (probe_when_fail) 1 else 0)
                result = 31 * result + probe_when_err.hashCode()
                return result
        }

        override fun toString(): String {
                // Prints every field in declaration order, including body in full.
                return "HttpParam(dns_iplist=$dns_iplist, header_list=$header_list, business_type=$business_type, media_type=$media_type, body=$body, resolve_type=$resolve_type, dns_timeout=$dns_timeout, connect_timeout=$connect_timeout, read_timeout=$read_timeout, write_timeout=$write_timeout, net_engine=$net_engine, force_https=$force_https, ignore_http_cache=$ignore_http_cache, bypass_http_proxy=$bypass_http_proxy, disable_alt_svc=$disable_alt_svc, disable_http2=$disable_http2, custom_connect_id=$custom_connect_id, custom_dns_query_type=$custom_dns_query_type, probe_when_fail=$probe_when_fail, probe_when_err=$probe_when_err)"
        }


}
