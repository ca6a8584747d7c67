package com.lorvodex.abtest.localabtest

/**
 * The local experiments (layered): flag to layer id, bucket strategy, total buckets and default
 * value, and "flag<sep>value" to its bucket ranges ("[[1,100],[500,600]]"). Empty when no local
 * experiment data is bundled.
 */
internal object LoadUtils {
    @JvmField
    var localExpData: String? = null
    const val flagValueSeparator = "#"
    @JvmField
    var flagAndLayerIdMap: MutableMap<String, String> = HashMap()
    @JvmField
    var flagAndBucketStrategyMap: MutableMap<String, String> = HashMap()
    @JvmField
    var flagAndTotalBucketMap: MutableMap<String, Int> = HashMap()
    @JvmField
    var flagAndDefaultValueMap: MutableMap<String, String> = HashMap()
    @JvmField
    var flagValueAndBucketsMap: MutableMap<String, String>? = HashMap()
}
