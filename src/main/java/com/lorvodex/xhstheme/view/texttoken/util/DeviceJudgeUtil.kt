/*
 * Turns the running device into one of seven integer codes, 0 to 6. getDeviceInfo first checks the
 * SDK level, then runs through brand groups built on XYDeviceManufactureUtils.
 */
package com.lorvodex.xhstheme.view.texttoken.util

import android.os.Build

import com.lorvodex.xhstheme.utils.XYDeviceManufactureUtils

object DeviceJudgeUtil {
    private const val HUAWEI_TEXT_WEIGHT_MAP = 0
    private const val HONOR_TEXT_WEIGHT_MAP = 1
    private const val XIAOMI_TEXT_WEIGHT_MAP = 2
    private const val OPPO_TEXT_WEIGHT_MAP = 3
    private const val VIVO_TEXT_WEIGHT_MAP = 4
    private const val ABOVE_Q_TEXT_WEIGHT_MAP = 5
    private const val BELOW_Q_TEXT_WEIGHT_MAP = 6

    /**
     * Upper-case labels for the same seven codes, one label per code.
     */
    private val textWeightBrandMap = mapOf(
        "HUAWEI" to HUAWEI_TEXT_WEIGHT_MAP,
        "HONOR" to HONOR_TEXT_WEIGHT_MAP,
        "XIAOMI" to XIAOMI_TEXT_WEIGHT_MAP,
        "OPPO" to OPPO_TEXT_WEIGHT_MAP,
        "VIVO" to VIVO_TEXT_WEIGHT_MAP,
        "ABOVE_Q" to ABOVE_Q_TEXT_WEIGHT_MAP,
        "BELOW_Q" to BELOW_Q_TEXT_WEIGHT_MAP
    )

    private fun isHuaWeiDevice(): Boolean {
        return XYDeviceManufactureUtils.isHuaweiDevice()
    }

    private fun isHonorDevice(): Boolean {
        return XYDeviceManufactureUtils.isHonorDevice()
    }

    private fun isXiaomiDevice(): Boolean {
        // Meitu and Redmi devices share the Xiaomi code.
        return (XYDeviceManufactureUtils.isXiaomiDevice() || XYDeviceManufactureUtils.isMeituDevice()
                || XYDeviceManufactureUtils.isRedmiDevice())
    }

    private fun isOppoDevice(): Boolean {
        // Realme and OnePlus devices share the Oppo code.
        return (XYDeviceManufactureUtils.isOppoDevice() || XYDeviceManufactureUtils.isRealmeDevice()
                || XYDeviceManufactureUtils.isOnePlusDevice())
    }

    private fun isVivoDevice(): Boolean {
        return XYDeviceManufactureUtils.isVivoDevice()
    }

    fun getDeviceInfo(): Int {
        // The SDK check runs before any brand check, so a Huawei device below Android Q (API 29)
        // gets 6, not 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return BELOW_Q_TEXT_WEIGHT_MAP
        // Order settles overlaps: a device whose manufacturer reads huawei and whose brand reads
        // honor matches the Huawei branch first and gets 0.
        return when {
            isHuaWeiDevice() -> HUAWEI_TEXT_WEIGHT_MAP
            isHonorDevice() -> HONOR_TEXT_WEIGHT_MAP
            isXiaomiDevice() -> XIAOMI_TEXT_WEIGHT_MAP
            isOppoDevice() -> OPPO_TEXT_WEIGHT_MAP
            isVivoDevice() -> VIVO_TEXT_WEIGHT_MAP
            else -> ABOVE_Q_TEXT_WEIGHT_MAP
        }
    }
 }
