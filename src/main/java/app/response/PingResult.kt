/*
 * Ping outcome whose detail map holds raw output text per entry; avgTTL and packetLoss read that
 * text with the regex patterns below, and only when nativePing is set.
 */
package app.response

import app.util.findRegexGroup
import app.util.parseIntFromRegex

data class PingResult(
    var resolve_type: String = "", //解析类型
    var nativePing: Boolean = false, //原生ping
    var ip_list: String = "", //ip地址
    var detail: MutableMap<String, String> = mutableMapOf(), //细节
    override var error_msg: String = ""
) : com.lorvodex.net.probe.entities.data.Result() {
    /**
     * Returns the first value whose rtt label contains avg, e.g. labels min/avg/max with data
     * 1.2/3.4/5.6 give 3.4; with no match it returns MAX_TTL.
     */
    fun avgTTL() :Double{
        if (!nativePing) return MAX_TTL
        for ((key,value) in detail) {
            val ttlInfo = findRegexGroup(value, PATTERN_PING_TTL_KEY, "")
            val ttl = findRegexGroup(value, PATTERN_PING_TTL_DATA, "")
            if (ttlInfo.isEmpty() || ttl.isEmpty()) continue
            val infoArray = ttlInfo.split("/")
            val arr = ttl.split("/")
            // Labels and numbers pair up by position, so an entry with mismatched counts is
            // skipped.
            if (infoArray.isEmpty() || infoArray.size!=arr.size) continue
            for ((index,str) in  infoArray.withIndex()){
                if (str.contains("avg", ignoreCase = true)){
                    return try{
                        arr[index].toDouble()
                    }catch (e: Exception){
                        MAX_TTL
                    }
                }
            }
        }
        return MAX_TTL
    }
    /**
     * A non-native result is ok only when parseIntFromRegex yields 0 loss for some entry.
     */
    override fun isOk(): Boolean {
        if (error_msg.isNotEmpty()) return false
        if (detail.isEmpty()) return false
        if (nativePing) return true
        for ((index, item) in detail) {
          if (parseIntFromRegex(item, PATTERN_PING_PACKET_LOSS)==0) return true
        }
        return false
    }

    /**
     * The last entry iterated wins, an empty map leaves 100, and non-native results give -1.
     */
    fun packetLoss():Int{
        if (!nativePing) return -1
        var loss = 100
        for ((index, item) in detail) {
            loss = parseIntFromRegex(item, PATTERN_PING_PACKET_LOSS)
        }
        return loss
    }
    companion object{
        const val MAX_TTL = 10000.00
        const val PATTERN_PING_PACKET_LOSS ="(?<= received, ).*(?=% packet loss)"
        const val PATTERN_PING_TTL_KEY ="(?<=rtt ).*(?= = )"
        const val PATTERN_PING_TTL_DATA ="(?<= = ).*(?= ms)"
    }
}
