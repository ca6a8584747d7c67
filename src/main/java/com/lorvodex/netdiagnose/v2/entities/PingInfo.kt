/*
 * Holds one parsed ping reply; defaults of -1 or -1.0 mark numeric fields that were never set.
 */
package com.lorvodex.netdiagnose.v2.entities

data class PingInfo(
    val type: TYPE? = TYPE.OTHER,
    val size: Int = -1,
    val host: String? = "-1",
    val sequence: Int = -1,
    val ttl: Int = -1,
    val time: Double = -1.0,
    val source: String? = ""
)
