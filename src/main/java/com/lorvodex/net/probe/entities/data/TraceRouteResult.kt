/*
 * Holds a traceroute outcome, and isOk scans every detail value and reports success once any
 * contains "arrived target", ignoring case.
 */
package com.lorvodex.net.probe.entities.data

data class TraceRouteResult(
        var resolve_type:String = "",
        var ip_list:String = "",
        var detail: MutableMap<String, String> = mutableMapOf(),
        override var error_msg:String = "") : Result() {
    override fun isOk():Boolean {
        for ((k,v) in detail) {
            if (v.contains("arrived target", true)) {
                return true
            }
        }
        return false
    }
}
