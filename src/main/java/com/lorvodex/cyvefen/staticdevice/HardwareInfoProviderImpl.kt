/*
 * Gathers hardware snapshots by reading CPUUtil, Build, system properties, OpenGL ES strings,
 * ActivityManager, the runtime and StorageUtil, and packs each result into its data class. Nothing
 * is cached, so every call queries again.
 */
package com.lorvodex.cyvefen.staticdevice

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLES20
import android.os.Build

class HardwareInfoProviderImpl : IHardwareInfoProvider {

    override fun getCpuInfo(): CpuInfo {
        //核心频率
        val coreInfo = ArrayList<CoreFreq>()

        // A core whose frequency lookup returns null still gets a 0-0 entry, which keeps one entry
        // per index for convertToCoreInfo.
        for (index in 0 until CPUUtil.getCpuCoreCount()) {
            val realFreqPair: Pair<Int, Int>? = CPUUtil.getCoreFreq(index)
            if (realFreqPair != null) {
                // The pair's second element is passed before its first.
                coreInfo.add(CoreFreq(index, realFreqPair.second, realFreqPair.first))
            } else {
                coreInfo.add(CoreFreq(index, 0, 0))
            }
        }

        val coreParts=CPUUtil.parseCpuInfoFile()
        return CpuInfo(
                CPUUtil.getCpuName(),
                CPUUtil.getCpuCoreCount(),
                coreInfo,
                CPUUtil.isSupport64Bit(),
                coreParts
        )
    }

    override fun getDeviceInfo(context: Context): DeviceInfo {
        return DeviceInfo(
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
                Build.ID,
                System.getProperty("os.version") ?: "",
                BatterUtil.getBatteryTotal(context)
        )
    }

    override fun getGpuInfo(): GpuInfo {
        // These queries need a current OpenGL ES context on the calling thread to return real
        // strings.
        val gpuFactory = GLES20.glGetString(GLES20.GL_VENDOR)
        val gpuModel = GLES20.glGetString(GLES20.GL_RENDERER)
        val glVersion = GLES20.glGetString(GLES20.GL_VERSION)
        val glExtension = GLES20.glGetString(GLES20.GL_EXTENSIONS)

        return GpuInfo(gpuFactory, gpuModel, glVersion, glExtension)
    }

    override fun getMemoryInfo(context: Context): MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        //手机内存
        val totalMemory = memoryInfo.totalMem / 1024 / 1024
        // This is the heap ceiling of this app process, not of the device.
        val maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024
        return MemoryInfo(
                totalMemory,
                maxMemory
        )
    }

    override fun getStorageInfo(context: Context): StorageInfo {
        val total = StorageUtil.getTotalSize(context)
        return StorageInfo(total)
    }
}
