/*
 * Converts between InetAddress objects and text addresses. IPv4 is written as dotted decimal, and
 * IPv6 as eight colon-separated groups of four lowercase hex digits, with leading zeros kept and
 * no "::" shortening. A failure gives an empty string in one direction and a skipped entry in the
 * other, so the output list can be shorter than the input.
 */
package com.lorvodex.net.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import androidx.annotation.Keep

object XYIpFormatUtil {

    private val HEX = arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    private fun byte2hex(b: Byte): String {
        // Masking to 0..255 makes negative bytes give two hex digits; for example, byte -1 becomes
        // 255, whose high and low nibbles are both 15, giving "ff".
        val ub = b.toInt() and 0xFF
        return HEX[ub ushr 4 and 0x0f] + HEX[ub and 0x0f]
    }

    fun formatIp(inetAddress: InetAddress?): String {
        inetAddress ?: return ""
        val hostAddress = inetAddress.address ?: return ""  // ipv4: 4 bytes; ipv6: 16 bytes
        if (inetAddress is Inet4Address) {
            if (hostAddress.size != 4) return ""
        }
        if (inetAddress is Inet6Address) {
            if (hostAddress.size != 16) return ""

            val sb = StringBuffer()
            // i takes the values 0, 2, ..., 14, and each step joins bytes i and i+1 into one
            // group; for example, ::1 becomes 0000:0000:0000:0000:0000:0000:0000:0001.
            for (i in 0..14 step 2) {
                if (i > 0) sb.append(":")
                sb.append(byte2hex(hostAddress[i])).append(byte2hex(hostAddress[i+1]))
            }
            return sb.toString()
        }

        // Masking undoes the sign of Byte, so byte -64 prints as 192.
        val b0 = hostAddress[0].toInt() and 0xFF
        val b1 = hostAddress[1].toInt() and 0xFF
        val b2 = hostAddress[2].toInt() and 0xFF
        val b3 = hostAddress[3].toInt() and 0xFF
        return "$b0.$b1.$b2.$b3"
    }

    @Keep
    fun inetAddressList2StringList(inetList: List<InetAddress>): List<String> =
        inetList.map {
            formatIp(it)
        }

    @TryCatchReviewed
    fun stringList2InetAddressList(ipStrList: List<String>): ArrayList<InetAddress> =
        arrayListOf<InetAddress>().also { inetList ->
            ipStrList.forEach {
                try {
                    // getByName also accepts host names and may do a DNS lookup for them; entries
                    // that cannot be resolved are left out.
                    inetList.add(InetAddress.getByName(it))
                } catch (e: UnknownHostException) {
                    // ignore
                }
            }
        }
}
