package com.lorvodex.httpdns.V2

/**
 * Result of XYHttpDnsManager's async lookups: domain to its addresses, or an error.
 */
interface IXYHttpdnsCallback {
    fun onSuccess(domain: String, result: Map<String, List<String>>)

    fun onError(domain: String, code: Int, msg: String)
}
