/*
 * Keeps the CPU model name in memory and in the "pref_mediacodec" preferences file, which
 * MediaCodecCapabilitiesUtil also uses for GPU data. initCpuName() fills it once per process from
 * DeviceLevelCpuUtils, else Build.HARDWARE, and persists it. Before that runs, cpuName reads the
 * stored value, or an empty string.
 */
package com.lorvodex.utils.core

import android.content.Context
import android.os.Build
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.devicelevel.DeviceLevelCpuUtils

object CpuNameUtils {
    private const val PREF_NAME = "pref_mediacodec"
    private const val KEY_CPU_NAME = "cpuName"

    private var cpuName_: String? = null

    /**
     *  cpu型号
     */
    val cpuName: String
        get() = if (cpuName_ != null) cpuName_!! else getString(KEY_CPU_NAME, "")

    private fun getString(key: String, defaultValue: String): String {
        val stored = XYUtilsCenter.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue)
        return stored ?: defaultValue
    }

    fun initCpuName() {
        // A name already set in this process skips both the lookup and the write.
        if (!cpuName_.isNullOrEmpty()) {
            return
        }

        cpuName_ = DeviceLevelCpuUtils.getDeviceCpuName()
        if (cpuName_ == null) {
            cpuName_ = Build.HARDWARE
        }

        val sharedPreferences = XYUtilsCenter.getApp()
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(KEY_CPU_NAME, cpuName_)
        // commit() writes synchronously, so the value is on disk when initCpuName returns.
        editor.commit()
    }
}
