package com.lorvodex.httpdns.V2.internal.model

/**
 * TCP connect racing of the resolved addresses (ms timeouts); off by default.
 */
data class DnsRaceParams(
    val racingEnable: Boolean = false,
    val readTimeout: Int = 1000,
    val connectTimeout: Int = 1000,
    val racingTimeout: Int = 2000
)
