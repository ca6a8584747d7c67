/*
 * Keeps a bucket number per layer for local experiments in the SharedPreferences file
 * exp_local_sp. A layer's bucket is derived from a hash of the device id and the layer id, so one
 * device gets the same bucket, which is then stored. The file is emptied whenever the app's
 * version code differs from the one saved in it.
 */
package com.lorvodex.abtest.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lorvodex.abtest.AB
import com.lorvodex.abtest.XYExperimentLocal
import com.lorvodex.abtest.entities.Bucket
import com.lorvodex.utils.core.AppUtils
import com.lorvodex.utils.core.DeviceUtils
import com.lorvodex.utils.core.MD5Util
import kotlin.math.abs

/**
 * Local SP存储功能做了抽象，占时未支持MMKV
 */
class XYExperimentLocalImpl : XYExperimentLocal {

    /**
     * 清除该shared preference 文件中所有的key，保证升级上来不会出现问题
     */
    @SuppressLint("ApplySharedPref")
    companion object {
        private const val VERSION_CODE = "android.version.code"
        /**
         * Built when the companion is first loaded. If AB.globalContext is null at that time, this
         * stays null: reads return 0 or an empty map, and writes do nothing.
         */
        internal var sharedPreference: SharedPreferences? = AB.globalContext?.getSharedPreferences("exp_local_sp", Context.MODE_PRIVATE)
                ?.also { sp ->
                    val versionCode = AppUtils.getVersionCode(AB.globalContext!!)
                    if (versionCode != sp.getInt(VERSION_CODE, 0)) {
                        sp.edit().clear().putInt(VERSION_CODE, versionCode).commit()
                    }
                }
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAllValue() {
        sharedPreference?.edit()?.clear()?.putInt(VERSION_CODE, AppUtils.getVersionCode(AB.globalContext))?.commit()
    }

    override fun getAllValue(): Map<String, Int> {
        return (sharedPreference?.all as? HashMap<String, Int>)
                ?.filterKeys { it != VERSION_CODE }
                ?: (HashMap())
    }

    override fun getValue(layerId: String): Int {
        return sharedPreference?.getInt(layerId, 0) ?: 0
    }

    override fun setValue(layerId: String, bucket: List<Bucket>, total: Int, defaultValue: Int) {
        val md5 = MD5Util.md5(DeviceUtils.getDeviceId() + layerId)
        // Takes 15 hex digits of the MD5, which always fit in a positive Long, and maps them to
        // 1..total; for example, a remainder of 41 with total 100 gives hash 42. total must be
        // non-zero. Every bucket whose range contains hash sets seed, so with overlapping ranges
        // the last match wins, and if none match, defaultValue is stored.
        val hash = abs(md5.substring(md5.length - 16, md5.length - 1).toLong(16)) % total + 1
        var seed = defaultValue
        bucket.forEach { bucket ->
            val hashInt = if (hash >= Int.MIN_VALUE && hash <= Int.MAX_VALUE) hash.toInt() else null
            if (hashInt?.let { bucket.range.contains(it) } == true) {
                seed = bucket.value
            }
        }
        sharedPreference?.edit()?.putInt(layerId, seed)?.commit()
    }

    override fun setValueIfAbsent(layerId: String, bucket: List<Bucket>, total: Int, defaultValue: Int) {
        // Hashes only when the layer has no stored value, so the first assignment persists across
        // launches until the file is cleared.
        if (sharedPreference?.contains(layerId) != true) {
            setValue(layerId, bucket, total, defaultValue)
        }
    }

    override fun setValue(layerId: String, value: Int) {
        sharedPreference?.edit()?.putInt(layerId, value)?.commit()
    }

}
