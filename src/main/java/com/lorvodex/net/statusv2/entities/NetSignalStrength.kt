/*
 * Carries a network type with two signal level values; isValid reports whether all three fields
 * are non-null.
 */
package com.lorvodex.net.statusv2.entities

import com.lorvodex.net.statusv2.enumeration.NetType

data class NetSignalStrength(
        val netType: NetType?,
        val level: Int?,
        val totalLevel: Int?
) {

    val isValid: Boolean
        get() = netType != null && level != null && totalLevel != null

}
