/*
 * Loads the rocket_boost native library at most once per instance, and only when the APK ABI is
 * arm64-v8a or armeabi-v7a. checkLoaded and preloadSo trigger the load; sLoaded records that an
 * attempt happened and sInit whether it succeeded.
 */
package com.lorvodex.rocketboost.optimize.artvm

import com.lorvodex.rocketboost.utils.CpuReadUtils
import com.lorvodex.xhs.log.XHSLog

abstract class RocketBoostLoader {
    
    companion object {
        private const val TAG = "RocketBoostLoader"
    }
    
    @Volatile
    var sInit: Boolean = false

    @Volatile
    var sLoaded = false

    private val lock = Any()

    // 仅加载Native动态库
    private fun initSo() {
        synchronized(lock) {
            if (!sLoaded) {
                // Set before the attempt, so a skipped or failed load is never retried; sInit
                // stays false in both cases.
                sLoaded = true
                sInit = try {
                    val abi = CpuReadUtils.apkCpuAbi()
                    if ("arm64-v8a" != abi && "armeabi-v7a" != abi) {
                        XHSLog.e(TAG, "current abi is not arm64-v8a or armeabi-v7a, ignore abi: $abi")
                        // Returning here leaves the synchronized block before sInit is assigned,
                        // so it keeps its false value.
                        return
                    }
                    System.loadLibrary("rocket_boost")
                    true
                } catch (throwable: Throwable) {
                    XHSLog.e(TAG, "Failed to initSo: ", throwable)
                    false
                }
            }
        }
    }

    fun checkLoaded() {
        try {
            // Unlocked pre-check skips the lock once loaded; initSo checks sLoaded again under the
            // lock.
            if (!sLoaded) {
                initSo()
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "checkLoaded: ", t)
        }
    }

    fun preloadSo() {
        checkLoaded()
    }
}
