/*
 * Sorts the device into a tier by combining total RAM from ActivityManager with the CPU core count
 * and maximum frequency. It also gives memory-only and CPU-only tiers from the same thresholds.
 * Every threshold comes from one shared DeviceJudeArgument, which initDeviceLevelArgument
 * replaces. Both the total memory and the first DeviceLevelInfo are cached in this object, so a
 * new argument must be set before the first getDeviceLevel call to change that result. After that,
 * only deviceLevelV2 in the cached info is refreshed.
 */
package com.lorvodex.utils.devicelevel

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.lorvodex.cyvefen.staticdevice.StaticDevice
import math.DimensionUtils

object DeviceLevelUtils {
    private const val TAG = "DeviceLevelUtils"
    /**
     * Zero means not read yet; getTotalMemory fills it on its first successful read and returns it
     * from then on.
     */
    private var sTotalMemory: Long = 0
    /**
     * Built by the first getDeviceLevel call and returned by every later call, so later changes to
     * the judge argument do not change its level.
     */
    private var deviceInfo: DeviceLevelInfo? = null
    /**
     * Set from MemoryInfo.threshold in the same step that fills sTotalMemory.
     */
    private var sLowMemoryThreshold: Long = 0

    /**
     * Memory sizes in this argument are multiplied by 1024 * MB, so they are in GB. CPU thresholds
     * are compared against getCPUMaxFreqKHz() divided by 1000.
     */
    private var deviceLevelJudgeArgument : DeviceJudeArgument = DeviceJudeArgument()

    /**
     * Kept as a Long so that products such as size * 1024 * MB are computed in Long arithmetic.
     */
    const val MB = 1024 * 1024L

    /**
     * 获取设备级别的信息
     *
     */
    @JvmStatic
    fun getDeviceLevel(context: Context): DeviceLevelInfo {
        // On the cached path only deviceLevelV2 changes: StaticDevice is asked again while the
        // value is zero or negative, and a null answer counts as 0.
        if (null != deviceInfo) {
            if (deviceInfo!!.deviceLevelV2 <= 0) {
                deviceInfo!!.deviceLevelV2 = StaticDevice.getDeviceLevel() ?: 0
            }
            return deviceInfo!!
        }
        val totalMem = getTotalMemory(context)
        val cpuCoresNum: Int = DeviceLevelCpuUtils.getNumOfCores()
        // Despite its name, this holds the raw reading divided by 1000; for example, 2400000
        // becomes 2400.
        val cpuMaxFreqKHz: Int = DeviceLevelCpuUtils.getCPUMaxFreqKHz() / 1000
        val deviceCpuName: String? = DeviceLevelCpuUtils.getDeviceCpuName()
        // The memory band is chosen first and the CPU refines it inside that band. For example,
        // memory at or above highMemorySize GB but below bestMemorySize GB gives HIGH when the CPU
        // reaches highCpuMaxHz and MIDDLE otherwise, never LOW.
        val level = when {
            totalMem >= deviceLevelJudgeArgument.bestMemorySize * 1024 * MB -> {
                when {
                    cpuMaxFreqKHz >= deviceLevelJudgeArgument.bestCpuMaxHz -> {
                        LEVEL.BEST
                    }
                    cpuMaxFreqKHz >= deviceLevelJudgeArgument.highCpuMaxHz -> {
                        LEVEL.HIGH
                    }
                    // Here MIDDLE also needs the core count to equal goodsCpuCoresNum exactly; a
                    // device with more or fewer cores falls to LOW.
                    cpuMaxFreqKHz >= deviceLevelJudgeArgument.middleCpuMaxHz && cpuCoresNum == deviceLevelJudgeArgument.goodsCpuCoresNum -> {
                        LEVEL.MIDDLE
                    }
                    else -> LEVEL.LOW
                }
            }
            totalMem >= deviceLevelJudgeArgument.highMemorySize * 1024 * MB -> {
                when {
                    cpuMaxFreqKHz >= deviceLevelJudgeArgument.highCpuMaxHz -> LEVEL.HIGH
                    else -> LEVEL.MIDDLE
                }
            }
            totalMem >= deviceLevelJudgeArgument.middleMemorySize * 1024 * MB -> {
                when {
                    cpuMaxFreqKHz >= deviceLevelJudgeArgument.middleCpuMaxHz && cpuCoresNum == deviceLevelJudgeArgument.goodsCpuCoresNum -> LEVEL.MIDDLE
                    else -> LEVEL.LOW
                }
            }
            else -> LEVEL.LOW
        }

        // Memory is reported as bytes divided by 1024 MB, rounded by DimensionUtils (8589934592
        // bytes gives 8.0 before rounding). Frequency is divided by 1000 again, so 2400 becomes
        // "2.4".
        deviceInfo = DeviceLevelInfo(level,
            deviceCpuName ?: "",
            DimensionUtils.round(totalMem / (1024.0f * MB))
                .toString(),
            cpuCoresNum.toString(),
            (cpuMaxFreqKHz / 1000f).toString(),
            0.0,
            null,
            StaticDevice.getDeviceLevel() ?: 0,
            StaticDevice.getDeviceScore() ?: 0.0f)

        return deviceInfo!!
    }

    /**
     * 获取总内存
     *
     */
    @JvmStatic
    fun getTotalMemory(context: Context): Long {
        // Zero doubles as the not-cached marker, so a read that returns 0 is repeated on the next
        // call.
        if (0L != sTotalMemory) {
            return sTotalMemory
        }
        // getMemoryInfo fills this object in place, and its totalMem is in bytes.
        val manager = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            manager)
        sTotalMemory = manager.totalMem
        sLowMemoryThreshold = manager.threshold
        return sTotalMemory
    }

    /**
     * 获取CPU的等级
     *
     */
    fun getCpuLevel(): CpuLevel {
        // Uses the same CPU rules as the top memory band of getDeviceLevel, but reads the CPU and
        // the current arguments fresh on every call.
        val maxHz = DeviceLevelCpuUtils.getCPUMaxFreqKHz() / 1000
        val cpuCoresNum: Int = DeviceLevelCpuUtils.getNumOfCores()
        return when {
            maxHz >= deviceLevelJudgeArgument.bestCpuMaxHz -> {
                CpuLevel.BEST
            }
            maxHz >= deviceLevelJudgeArgument.highCpuMaxHz -> {
                CpuLevel.HIGH
            }
            maxHz >= deviceLevelJudgeArgument.middleCpuMaxHz && cpuCoresNum == deviceLevelJudgeArgument.goodsCpuCoresNum -> {
                CpuLevel.MIDDLE
            }
            else -> CpuLevel.LOW
        }
    }


    /**
     * 获取设备的品牌
     *
     */
    fun getDeviceBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取设备的型号
     */
    fun getDeviceName(): String {
        return Build.MODEL
    }

    /**
     * Uses the same GB thresholds as the memory bands in getDeviceLevel; the memory value comes
     * from the getTotalMemory cache.
     */
    fun getMemoryLevel(context: Context): MemoryLevel {
        val memory: Long = getTotalMemory(context)
        return when {
            memory >= deviceLevelJudgeArgument.bestMemorySize * 1024 * MB -> MemoryLevel.BEST
            memory >= deviceLevelJudgeArgument.highMemorySize * 1024 * MB -> MemoryLevel.HIGH
            memory >= deviceLevelJudgeArgument.middleMemorySize * 1024 * MB -> MemoryLevel.MIDDLE
            else -> MemoryLevel.LOW
        }
    }

    /**
     * 初始化设备判定分级所需参数
     */
    fun initDeviceLevelArgument(newDeviceJudeArgument: DeviceJudeArgument) {
        // Affects later getCpuLevel and getMemoryLevel calls, but affects getDeviceLevel only
        // until its first result is cached.
        deviceLevelJudgeArgument = newDeviceJudeArgument
    }

}
