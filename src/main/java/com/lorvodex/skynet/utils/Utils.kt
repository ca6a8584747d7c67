/*
 * Networking helpers that format InetAddress bytes as text, convert between IP strings and
 * addresses, build request ids from a seconds timestamp plus random hex, and fetch the device id
 * once. All state sits in this object and is shared by every caller.
 */
package com.lorvodex.skynet.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.xhs.log.XHSLog
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Random

object Utils {

  private val HEX = arrayListOf("""0""", """1""", """2""", """3""", """4""", """5""", """6""", """7""", """8""", """9""", """a""", """b""", """c""", """d""", """e""", """f""")
  private var hex = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
  private val random = Random()
  private var deviceId: String = ""

  /**
   * Masks the byte to 0..255 and then takes the high and low nibbles, so the result is always two
   * characters: byte -1 gives ff and byte 10 gives 0a.
   */
  private fun byte2hex(b: Byte): String {
    return HEX[b.toInt() and 0xff ushr 4 and 0xf] + HEX[b.toInt() and 0xf]
  }

  private fun getUnixTimestamp(): Long {
    return System.currentTimeMillis() / 1000L
  }

  /**
   * Each toHex call yields four characters, and the last chunk is cut to what remains, so len 10
   * takes 4 + 4 + 2 characters from three random ints.
   */
  private fun randomHex(random: Random, len: Int): String {
    var remaining = len
    val sb = StringBuffer()
    while (remaining > 0) {
      val hex = toHex(random.nextInt())
      if (remaining >= 4) {
        sb.append(hex)
        remaining -= 4
      } else {
        sb.append(hex.subSequence(0, remaining))
        remaining = 0
      }
    }
    return sb.toString()
  }

  /**
   * Uses only the low nibble of each byte of num, so 0x12345678 gives 2468.
   */
  private fun toHex(num: Int): String {
    return "" + hex[num shr 24 and 0xf] + hex[num shr 16 and 0xf] +
        hex[num shr 8 and 0xf] + hex[num and 0xf]
  }


  /**
   * Returns an empty string for null, for a missing address, or when the byte length does not
   * match the address family.
   */
  fun formatIp(inetAddress: InetAddress?): String {
    if (inetAddress == null) {
      return ""
    }
    val ipByte = inetAddress.address ?: return ""

    if (inetAddress is Inet4Address && ipByte.size != 4) {
      return ""
    }
    val isIpv6 = inetAddress is Inet6Address
    if (isIpv6 && ipByte.size != 16) {
      return ""
    }
    // IPv6 is written as eight uncompressed groups of four hex digits, so ::1 becomes
    // 0000:0000:0000:0000:0000:0000:0000:0001.
    if (isIpv6) {
      val sb = StringBuffer()
      for (i in 0 until 16 step 2) {
        if (i > 0) {
          sb.append(":")
        }
        sb.append(Utils.byte2hex(ipByte[i]))
        sb.append(Utils.byte2hex(ipByte[i + 1]))
      }
      return sb.toString()
    }
    // Masking with 0xff turns signed bytes into 0..255, so byte -64 prints as 192.
    return (ipByte[0].toInt() and 0xff).toString() + "." +
        (ipByte[1].toInt() and 0xff) + "." +
        (ipByte[2].toInt() and 0xff) + "." +
        (ipByte[3].toInt() and 0xff)
  }

  /**
   * The id is ten digits of seconds, a dash and ten hex characters, 21 characters in all.
   */
  fun generateUniqueRequestId(): String {
    return "${getUnixTimestampString()}-${randomHex(random, 10)}"
  }

  fun getUnixTimestampString(): String {
    // Zero-pads to ten digits, so 42 becomes 0000000042.
    return String.format("%010d", getUnixTimestamp())
  }

  /**
   * Entries that fail to resolve are logged and skipped, so the result can be shorter than the
   * input and its indices need not line up. getByName may do a DNS lookup for hostnames.
   */
  @TryCatchReviewed
  fun stringList2InetAddressList(ipStrList: List<String>): ArrayList<InetAddress> {
    val inetAddresses = ArrayList<InetAddress>()
    for (ipStr: String in ipStrList) {
      try {
        inetAddresses.add(InetAddress.getByName(ipStr))
      } catch (e: UnknownHostException) {
        XHSLog.d("Utils", "stringList2InetAddressList UnknownHostException for :$ipStrList")
      }

    }
    return inetAddresses
  }

  fun inetAddressList2StringList(inetList: List<InetAddress>): List<String> {
    // The output keeps the input length, and any address that formatIp rejects becomes an empty
    // string.
    val ipStrList = inetList.map {
      formatIp(it)
    }
    return ipStrList
  }

  fun setDeviceIdOnlyOnce(){
    // Fetches only while nothing is cached, so the first non-empty value is kept.
    if(deviceId.isEmpty()){
      deviceId = DeviceUtils.getDeviceId()
    }
  }
}
