/*
 * Data holder for one lookup's IPv4 and IPv6 addresses, TTLs and client IPs.
 */
package com.lorvodex.httpdns

data class TencentHttpDnsDetail(
    val v4_ips: String,
    val v4_ttl: String,
    val v4_client_ip: String,
    val v6_ips: String,
    val v6_ttl: String,
    val v6_client_ip: String
)
