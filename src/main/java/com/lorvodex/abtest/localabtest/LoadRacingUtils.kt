package com.lorvodex.abtest.localabtest

/**
 * The local experiments (racing): flag to namespace, dimension (3 = device id), total buckets, salt
 * and default value, and "flag<sep>value" to its bucket ranges. Empty when no local experiment data
 * is bundled.
 */
internal object LoadRacingUtils {
    @JvmField
    var localExpData: String? = null
    const val dataSeparator = "#"
    @JvmField
    var flagAndLayerIdMap: MutableMap<String, String> = HashMap()
    @JvmField
    var flagAndDimensionMap: MutableMap<String, Int> = HashMap()
    @JvmField
    var flagAndTotalBucketMap: MutableMap<String, Int> = HashMap()
    @JvmField
    var flagAndSaltMap: MutableMap<String, String> = HashMap()
    @JvmField
    var flagAndDefaultValueMap: MutableMap<String, String> = HashMap()
    @JvmField
    var combineDataAndBucketsMap: MutableMap<String, String>? = HashMap()
}
