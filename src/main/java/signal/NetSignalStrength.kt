/*
 * Holds a network type with its signal level and total, and isValid needs all three non-null.
 */
package signal

import com.lorvodex.net.statusv2.enumeration.NetType

data class NetSignalStrength(
    val netType: NetType?,
    val level: Int?,
    val totalLevel: Int?
) {
    fun isValid(): Boolean {
        return netType != null && level != null && totalLevel != null
    }
}
