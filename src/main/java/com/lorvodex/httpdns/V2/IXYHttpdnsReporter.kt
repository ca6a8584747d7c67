package com.lorvodex.httpdns.V2

/**
 * Receives one record per XYHttpDnsManager lookup: the domain, whether it fell back to the system
 * resolver (1/0) and whether HTTPDNS answered it (1/0).
 */
interface IXYHttpdnsReporter {
    fun reportToApm(domain: String, fallback: Int, success: Int)
}
