package com.lorvodex.net.store

import com.lorvodex.net.measurement.IpQuality
import com.lorvodex.net.utils.XYNTLogger

/**
 * ip + cost + exception_count, joined by "@"
 */
class IPQualityStore(kv: KV):MultiValueCacheStore(kv) {
    companion object{
        private const val TAG = "IPQualityStore"
        private const val IP_QUALITY_FIELD_SPLIT = "@"
    private const val IP_QUALITY_FIELD_IP_INDEX = 0
        private const val IP_QUALITY_FIELD_HANDSHAKE_COST_INDEX = 1
        private const val IP_QUALITY_FIELD_EXCEPTION_COUNT_INDEX = 2
    }

    private fun serializeIpQuality(ipQuality: IpQuality): String {
        // The field order written here must match the index constants: ip at 0, cost at 1, count
        // at 2.
        return ipQuality.ip + IP_QUALITY_FIELD_SPLIT + ipQuality.cost + IP_QUALITY_FIELD_SPLIT + ipQuality.exceptionCount
    }

    private fun unSerializeIpQuality(str: String): IpQuality {
        val splits = str.split(IP_QUALITY_FIELD_SPLIT)
        val result = IpQuality()
        result.ip = splits[IP_QUALITY_FIELD_IP_INDEX]
        var exceptionCount = 0
        try {
            // A non-numeric count is logged and left at 0.
            exceptionCount = Integer.parseInt(splits[IP_QUALITY_FIELD_EXCEPTION_COUNT_INDEX])
        } catch (e: NumberFormatException) {
            XYNTLogger.e(TAG, "[Serializing IP Quality] parsing exception count failed")
        }

        result.exceptionCount = exceptionCount

        var cost: Long = 0
        try {
            // A non-numeric cost is logged and left at 0.
            cost = java.lang.Long.parseLong(splits[IP_QUALITY_FIELD_HANDSHAKE_COST_INDEX])
        } catch (e: NumberFormatException) {
            XYNTLogger.e(TAG, "[Serializing IP Quality] parsing handshake cost failed.")
        }

        result.cost = cost
        return result
    }
    fun getIpQualityList(key: HostNetworkIdCacheKey): List<IpQuality> {
        val strList = getStringList(key)
        // A missing key gives an empty list, so no entries are parsed.
        return strList.map { unSerializeIpQuality(it)  }
    }

    fun setIpQualityList(key: HostNetworkIdCacheKey, list: List<IpQuality>): Boolean {
        val strList = list.map { serializeIpQuality(it) }
        return putStringList(key, strList)
    }


}
