/*
 * Names the connection kind with string aliases; parsing never yields null, since anything other
 * than exactly "MOBILE" or "WIFI", case included, becomes TYPE_UNKNOWN.
 */
package com.lorvodex.net.statusv2.enumeration

enum class NetType(val alias: String) {
    TYPE_MOBILE("MOBILE"),
    TYPE_WIFI("WIFI"),
    TYPE_UNKNOWN("UNKNOWN");

    companion object {
        fun String.toNetType(): NetType =
                when (this) {
                    TYPE_MOBILE.alias -> TYPE_MOBILE
                    TYPE_WIFI.alias -> TYPE_WIFI
                    else -> TYPE_UNKNOWN
                }

        @JvmName("aliasToNetType")
        fun toNetType(alias: String): NetType = alias.toNetType()
    }
}
