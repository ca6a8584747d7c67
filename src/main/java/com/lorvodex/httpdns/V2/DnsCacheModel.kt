package com.lorvodex.httpdns.V2

import java.net.InetAddress

/**
 *
 * IP解析结果结构
 *
 */
data class DnsCacheModel(
    val domain: String,
    val ttl: Long,
    val ips: List<InetAddress> = ArrayList(),
    val backup_ips: List<InetAddress> = ArrayList(),
    val local_ips: List<InetAddress> = ArrayList(),
    // 待返回ip结果, 即查询结果
    val inetAddresses: List<InetAddress> = ArrayList(),
)
