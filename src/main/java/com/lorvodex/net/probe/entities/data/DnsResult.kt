/*
 * Holds a DNS result, the resolved IP list plus an error message, and judges success.
 */
package com.lorvodex.net.probe.entities.data

data class DnsResult(val resolve_type: String? = "",
                     val ip_list: List<String>? = null,
                     override var error_msg: String = ""
) :
    Result() {
    /**
     * Counts as OK only when ip_list is non-null and non-empty. error_msg is not consulted.
     */
    override fun isOk(): Boolean = ip_list?.isNotEmpty() ?: false
}
