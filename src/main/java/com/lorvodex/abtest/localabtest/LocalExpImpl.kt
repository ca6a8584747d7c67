/*
 * Resolves local A/B experiment flags on the device. getValue first requires init to have stored
 * the configuration, then loads experiment data once. For each flag it takes a string stored in
 * the local_exp_sp preferences, or else computes one by hashing the device id into a bucket and
 * picking the value whose bucket ranges contain it. Flags found in the racing data use
 * BucketHashUtil with a salt, and the others use an MD5-derived bucket. Resolved strings are
 * cached per flag in memory and then converted to the caller's type.
 */
package com.lorvodex.abtest.localabtest

import android.annotation.SuppressLint
import android.content.Context
import com.lorvodex.abtest.AB
import com.lorvodex.abtest.localabtest.racing.BucketHashUtil
import com.lorvodex.abtest.util.ABLog
import com.lorvodex.abtest.util.ExpDebugUtil
import com.lorvodex.abtest.util.JsonUtil
import com.lorvodex.utils.core.MD5Util
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

internal class LocalExpImpl : LocalExp {

    /**
     * Set once by init; only its deviceId is read, as the bucketing input.
     */
    private var configuration: LocalExp.Configuration? = null

    // 本地实验数据是否已初始化
    @Volatile
    private var isDataInited: Boolean = false

    /**
     * Guards init so only the first configuration is kept; getValue returns defaults while it is
     * false.
     */
    @Volatile
    private var isInited: Boolean = false

    /**
     * Per-flag cache of resolved strings, where an empty string marks a flag that resolved to
     * nothing. Entries are never removed here, so later setValue or clearAllValue calls do not
     * change a flag that has already been read.
     */
    private val expValueMap = ConcurrentHashMap<String, String>()

    /**
     * Lazy, so the global context is read on first use; null if that context is not set.
     */
    private val localExpSP by lazy {
        AB.globalContext?.getSharedPreferences("local_exp_sp", Context.MODE_PRIVATE)
    }

    @Synchronized
    override fun init(config: LocalExp.Configuration) {
        if (isInited) return
        isInited = true

        configuration = config
        ABLog.d("本地实验初始化配置信息：deviceId = ${config.deviceId ?: ""}")
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAllValue() {
        localExpSP?.edit()?.clear()?.commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun setValue(key: String, value: String?) {
        // commit writes synchronously; a non-null stored string takes precedence over the computed
        // bucket value in getValue.
        localExpSP?.edit()?.putString(key, value)?.commit()
    }

    @Synchronized
    override fun <T> getValue(flag: String, type: Type, defaultValue: T): T {
        if (!isInited) {
            if (ExpDebugUtil.isDebugMode) {
                throw IllegalStateException("local ab need init before using it")
            }
            ABLog.e("local ab need init before using it")
            return defaultValue
        }

        // Runs the data loading on the first call only, and must come before the emptiness check
        // below.
        initData()

        if (LoadUtils.localExpData.isNullOrEmpty() && LoadRacingUtils.localExpData.isNullOrEmpty()) {
            // 如果本地实验数据还未准备好，则直接返回默认值
            return defaultValue
        }

        // getOrPut runs the block only on a cache miss; a stored override wins, otherwise the
        // bucket value is computed.
        return expValueMap.getOrPut(flag) {
            // 获取value
            val value = if (localExpSP?.contains(flag) == true) {
                if (localExpSP?.getString(flag, null) != null) {
                    localExpSP?.getString(flag, "")
                } else {
                    calculateFlagValue(flag)
                }
            } else {
                calculateFlagValue(flag)
            }
            // The return leaves getValue directly. Example: an unknown flag with String default
            // "off" returns "off" now, but later calls hit the cached "" and convertValue returns
            // "", because String defaults skip the empty check.
            if (value == null) {
                // 计算不出结果时缓存空串，并返回默认值
                expValueMap[flag] = ""
                return defaultValue
            }
            value
        }.convertValue(type, defaultValue)
    }

    /**
     * Lists old keys first, then racing keys; a flag present in both maps appears twice, and the
     * list is empty if neither map has entries.
     */
    override fun allKeys(): List<String> {
        initData()
        val allKeys = arrayListOf<String>()

        LoadUtils.flagAndLayerIdMap?.takeIf {
            it.isNotEmpty()
        }?.keys?.forEach {
            allKeys.add(it)
        }

        LoadRacingUtils.flagAndLayerIdMap?.takeIf {
            it.isNotEmpty()
        }?.keys?.forEach {
            allKeys.add(it)
        }

        return allKeys
    }

    /**
     * 初始化本地实验数据
     */
    private fun initData() {
        if (isDataInited) return
        // Set before loading, so loading is attempted once even if it yields no data.
        isDataInited = true

        loadData()
        loadRacingData()
    }

    private fun loadData() {
    }

    private fun loadRacingData() {
    }

    /**
     * 判断本地实验flag是否来自racing新层实验
     */
    private fun isFlagFromRacing(flag: String): Boolean {
        // Checked first, so a flag present in both data sets is resolved by the racing path.
        return LoadRacingUtils.flagAndLayerIdMap.containsKey(flag)
    }

    /**
     * 调用者传入的flag，获取value
     *
     * @param flag 实验flag
     * @return 实验值
     */
    private fun calculateFlagValue(flag: String): String? {
        return if (isFlagFromRacing(flag)) {
            calculateFlagValueForRacing(flag)
        } else {
            calculateFlagValueForOld(flag)
        }
    }

    /**
     * Returns null for an unknown flag, a bucket strategy other than device_id, a missing device
     * id, a missing layer or bucket count, or any exception. Otherwise it returns the flag's
     * default value unless a bucket range matches.
     */
    private fun calculateFlagValueForOld(flag: String): String? {
        return try {
            val flagAndLayerIdMap = LoadUtils.flagAndLayerIdMap
            if (!flagAndLayerIdMap.containsKey(flag)) {
                // 说明传入的flag不在ab配置中
                ABLog.d("本地实验数据中不存在该flag：$flag")
                return null
            }

            val bucketStrategy = LoadUtils.flagAndBucketStrategyMap[flag]
            if (bucketStrategy != "device_id") {
                // 只支持device_id的分桶方式
                ABLog.e("目前本地实验仅支持device_id维度分桶，当前实验【$flag】的分桶维度为: $bucketStrategy")
                return null
            }

            val deviceId = getDeviceId()

            if (deviceId.isNullOrEmpty()) {
                ABLog.e("device_id为空，无法进行分桶计算")
                return null
            }

            val layerId = flagAndLayerIdMap[flag] ?: return null
            val totalBucket = LoadUtils.flagAndTotalBucketMap[flag] ?: return null
            var flagValue = LoadUtils.flagAndDefaultValueMap[flag]

            val md5 = MD5Util.md5(deviceId + layerId)
            // Keeps 15 hex digits, ending one before the last, so the parsed number always fits in
            // a positive Long.
            val hex = md5.substring(md5.length - 16, md5.length - 1)

            // The bucket is 1-based: a parsed value of 1234567 with 1000 buckets gives 1234567 %
            // 1000 + 1 = 568.
            val bucket = abs(hex.toLong(16)) % totalBucket + 1
            LoadUtils.flagValueAndBucketsMap?.forEach {
                // Only keys made of this flag plus the separator belong to it; the value is the
                // second part of the split.
                if (!it.key.startsWith(flag + LoadUtils.flagValueSeparator)) return@forEach

                val bucketPair = getIntRangeList(it.value) // [[500000,600000]] ...
                bucketPair.forEach { range ->
                    val interval = if (bucket in Int.MIN_VALUE..Int.MAX_VALUE) bucket.toInt() else null
                    if (interval != null) {
                        if (range.contains(interval)) {
                            // flag对应的value：【flag=value】
                            flagValue = it.key.split(LoadUtils.flagValueSeparator).getOrNull(1)
                        }
                    }
                }
            }

            // If several ranges match, the last one visited wins.
            flagValue
        } catch (e: Exception) {
            ABLog.e("calculateFlagValue error: ${e.message}")
            null
        }
    }

    /**
     * Follows the same lookup as the old path, but accepts only dimension 3. Its bucket comes from
     * BucketHashUtil over the total bucket count, device id, namespace (the layer map value) and
     * salt, and a missing device id throws in debug mode.
     */
    private fun calculateFlagValueForRacing(flag: String): String? {
        return try {
            val flagAndLayerIdMap = LoadRacingUtils.flagAndLayerIdMap
            if (!flagAndLayerIdMap.containsKey(flag)) {
                // 说明传入的flag不在ab配置中
                ABLog.d("本地实验数据中不存在该flag：$flag")
                return null
            }

            val dimension = LoadRacingUtils.flagAndDimensionMap[flag]
            if (dimension != 3) {
                // 只支持device_id的分桶方式
                ABLog.e("目前本地实验仅支持device_id维度分桶，当前实验【$flag】的分桶维度为: $dimension")
                return null
            }

            val deviceId = getDeviceId()

            if (deviceId.isNullOrEmpty()) {
                val errorMsg = "device_id为空，无法进行本地实验分流计算"
                if (ExpDebugUtil.isDebugMode) {
                    throw IllegalArgumentException(errorMsg)
                } else {
                    ABLog.e(errorMsg)
                }
                return null
            }

            val namespace = flagAndLayerIdMap[flag] ?: return null
            val totalBucket = LoadRacingUtils.flagAndTotalBucketMap[flag] ?: return null
            val salt = LoadRacingUtils.flagAndSaltMap[flag] ?: return null
            var flagValue = LoadRacingUtils.flagAndDefaultValueMap[flag]

            val bucket = BucketHashUtil.hash(totalBucket, deviceId, namespace, salt)

            LoadRacingUtils.combineDataAndBucketsMap?.forEach {
                if (!it.key.startsWith(flag + LoadRacingUtils.dataSeparator)) return@forEach

                val bucketPair = getIntRangeList(it.value) // [[500000,600000]] ...
                bucketPair.forEach { range ->
                    if (range.contains(bucket)) {
                        // flag对应的value：【flag=value】
                        flagValue = it.key.split(LoadRacingUtils.dataSeparator).getOrNull(1)
                    }
                }
            }

            flagValue
        } catch (e: Exception) {
            ABLog.e("calculateFlagValueForRacing error: ${e.message}")
            null
        }
    }

    /**
     * A String default gets the raw string, even an empty one; other types fall back to the
     * default on empty input or when JsonUtil.parseValue yields null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> String.convertValue(type: Type, defaultValue: T): T {
        if (defaultValue is String) {
            return this as T
        }

        if (this.isEmpty()) {
            return defaultValue
        }

        return JsonUtil.parseValue(this, type) ?: defaultValue
    }

    private fun getDeviceId(): String? {
        return configuration?.deviceId
    }

    /**
     * Parses "[[1,100],[500,1000]]" by stripping the outer brackets and splitting on "],[" into
     * "1,100" and "500,1000", giving the inclusive ranges 1..100 and 500..1000. Pieces without
     * exactly two parts are skipped, and a non-numeric part throws NumberFormatException.
     */
    private fun getIntRangeList(bucketString: String): List<IntRange> {
        val bucketList = mutableListOf<IntRange>()    // [[1,100000],[500000，1000000]]
        bucketString.replace("[[", "").replace("]]", "").apply {
            // [1,100000],[500000，1000000]
            split("],[").forEach {
                // [1,100000]
                val list = it.split(",")
                if (list.size == 2) {
                    val firstNum = list[0].toInt()
                    val secondNum = list[1].toInt()
                    bucketList.add(IntRange(firstNum, secondNum))
                }

            }
        }
        return bucketList
    }

}
