/*
 * Holds DNS probe settings: address type and a DNS timeout defaulting to -1.
 */
package com.lorvodex.net.probe.entities.data

data class DnsParam(val addr_type: Int = 0, var dns_timeout: Long = -1) : Param
