/*
 * Decides whether the stored device level for a scene is still fresh, and returns that level.
 * isCacheValid gets a day count from the shared NetworkWarmup.cachedValidityDays or, failing that,
 * from a JSON config. It then compares that count with the days since the scene's stored fetch
 * timestamp. getDeviceLevel checks scene 1, logs a fetch when the level is stale or missing, and
 * returns the stored level only when it is positive.
 */
package cyvefen

import android.annotation.SuppressLint
import app.config4.ConfigCenterHolder
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogCategory
import logging.Logger2
import network.NetworkWarmup
import storage.KeyValueStore
import typetoken.BooleanTypeToken
import typetoken.StringTypeToken
import validity.DeviceValidityConfig

object StaticDevice {

    private val mIsFetching = AtomicBoolean(false)
    private val mhasFetched = AtomicBoolean(false)
    /**
     * Key prefix; getDeviceLevel appends scene number 1, giving "StaticDevice_LEVEL_1".
     */
    private const val STATIC_SCORE_LEVEL = "StaticDevice_LEVEL_"

    fun isCacheValid(scene_no: Int): Boolean {
        // -1 means no usable day count, and it makes the method return true further down.
        var validityIntDay = -1
        //如果有缓存值直接使用
        val cachedValidityDay = NetworkWarmup.cachedValidityDays
        if (cachedValidityDay != null) {
            validityIntDay = cachedValidityDay
        } else {
            //验证
            val validity = ConfigCenterHolder.configCenter.getNonNullValue("android_cyvefen_validity_duration", StringTypeToken().type, "")
            //没有配置时值不合法,直接返回true
            if (validity == "") return true

            // A parse error is swallowed, which leaves the count at -1, so the cache counts as
            // valid.
            try {
                val deviceValidityConfig = Gson().fromJson(validity, DeviceValidityConfig::class.java)
                // The first item whose version is this scene number gives its days.
                val find = deviceValidityConfig.items.find {
                    it.version == scene_no
                }
                // With this flag on, the parsed result is stored in
                // NetworkWarmup.cachedValidityDays so later calls skip parsing; a null result is
                // stored as null, so the next call parses again.
                if (ConfigCenterHolder.configCenter.getNonNullValue("andr_cyvefen_cache_opt", BooleanTypeToken().type, false)) {
                    // A found item gives its configured days and a missing one null, which becomes
                    // -1.
                    val cachedDays = find?.duration
                    NetworkWarmup.cachedValidityDays = cachedDays
                    validityIntDay = cachedDays ?: -1
                }else{
                    validityIntDay = find?.duration ?: -1
                }

            } catch (e: Exception) {

            }
        }

        //值不合法,直接返回true
        if (validityIntDay == -1) return true

        // A missing timestamp defaults to 0, so the elapsed time is the whole epoch time and the
        // cache is stale for any real day count.
        val lastFetchTime = KeyValueStore.getInstance("com.capa.cyvefen", null).getLong("${scene_no}_last_fetch_stamp", 0L)
        Logger2.log(LogCategory.CAPA_LOG,"CyveFen-StaticDevice","距离上一次获取已经过了： ${System.currentTimeMillis() - lastFetchTime}ms")
        // Integer division by 86,400,000 ms floors to whole days: with a duration of 3, 3.9 days
        // elapsed gives 3 <= 3 and stays valid, while 4.0 days gives 4 and is stale.
        if ((System.currentTimeMillis() - lastFetchTime) / (24 * 60 * 60 * 1000) <= validityIntDay) {
            return true
        }

        return false
    }

    @SuppressLint("CheckResult")
    fun logFetch(){
        Logger2.log(LogCategory.CAPA_LOG,"CyveFen-StaticDevice","fetchDeviceScore")
        Logger2.log(LogCategory.CAPA_LOG,"CyveFen-StaticDevice","未初始化")
    }

    fun getDeviceLevel(): Int? {
        var level: Int? = null

        val isLatestReportRefactorResultValidate = isCacheValid(1)
        val cache_key = STATIC_SCORE_LEVEL + 1
        val cacheLevel = KeyValueStore.getInstance("com.capa.cyvefen", null).getInt(cache_key, -1)
        // A stale or non-positive cached level only triggers the log; a positive stale level is
        // still returned below.
        if (!isLatestReportRefactorResultValidate || cacheLevel <= 0) {
            Logger2.log(LogCategory.CAPA_LOG,"CyveFen-StaticDevice","getDeviceLevel isValidate failed, fetchDeviceScore")
            logFetch()
        }

        // The default -1, or any stored value of 0 or less, yields null.
        if (cacheLevel > 0) {
            level = cacheLevel
            Logger2.log(LogCategory.CAPA_LOG,"CyveFen-StaticDevice","level : $cacheLevel")
        }
        return level
    }

}
