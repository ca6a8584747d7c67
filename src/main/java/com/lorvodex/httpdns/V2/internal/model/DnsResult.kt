package com.lorvodex.httpdns.V2.internal.model

import androidx.annotation.Keep

/**
 * The HTTPDNS server's answer: one entry per domain.
 */
@Keep
data class DnsResult(
    val data: List<DnsData>? = null
)

/**
 * One domain's answer: its addresses, backup addresses, ttl (s) and whether to race them.
 */
@Keep
data class DnsData(
    val domain: String? = null,
    val ttl: Long = 180L,
    val ip: List<String>? = null,
    val backup_ip: List<String>? = null,
    val if_speedtest: Boolean? = null
)
