/*
 * Holds one traceroute hop: its host ("*" by default), sequence number, end flag and round-trip
 * times.
 */
package com.lorvodex.netdiagnose.v2.entities

data class TraceRouteInfo(val host: String? = "*", val seq: Int, val end: Boolean = false, val rtts: MutableList<Double> = mutableListOf()){
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(host)
        sb.append(" seq=$seq")
        // Each sample gets its own " ms" suffix, so times 1.5 and 2.0 print as "host seq=3 1.5 ms
        // 2.0 ms".
        rtts.forEach {
            sb.append(" $it ms")
        }
        return sb.toString()
    }
}
