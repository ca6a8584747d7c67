/*
 * Identifies the phone maker and its vendor ROM. The isXxxDevice checks compare a fixed lowercase
 * name with Build.MANUFACTURER or Build.BRAND, and either field matching is enough. The OS checks
 * instead look for non-blank system properties read through SystemPropertyUtils. isHuaWeiOrHonorOS
 * combines both kinds, while the MIUI, OPPO and vivo OS checks use properties only.
 */
package com.lorvodex.utils.core

import android.os.Build
import java.util.Locale

/**
 * 设备制造商相关工具类
 */
object DeviceManufactureUtils {

    /**
     * SDK 31 及以上 OPPO 系统版本信息 key 不同
     */
    private val KEY_OPPO_VERSION: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "ro.build.version.oplusrom" else "ro.build.version.opporom"
    private const val KEY_VIVO_VERSION = "ro.vivo.os.version" // VIVO 系统版本信息 key
    private const val KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level" // EMUI 版本信息 key
    private const val KEY_EMUI_VERSION = "ro.build.version.emui" // EMUI 版本信息 key
    private const val KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion" // EMUI 版本信息 key
    private const val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code" // MIUI 版本信息 key
    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name" // MIUI 版本信息 key
    private const val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage" // MIUI 版本信息 key
    private const val KEY_MEIZU_FLYME_OS = "ro.build.display.id" // FLYME 版本信息

    /**
     * check device manufacturer
     */
    private fun getDeviceTypeByManufacture(deviceType: String): Boolean {
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device language, so
        // the ASCII literals always compare correctly.
        return (Build.MANUFACTURER.lowercase(Locale.ENGLISH) == deviceType
                || Build.BRAND.lowercase(Locale.ENGLISH) == deviceType)
    }

    /**
     * 是否是荣耀手机
     */
    fun isHonorDevice(): Boolean = getDeviceTypeByManufacture("honor")

    /**
     * 华为 或 荣耀 手机系统
     */
    fun isHuaWeiOrHonorOS(): Boolean {
        // True when at least one of the three EMUI keys is non-blank; a null property counts as
        // blank. Any one of them, or a Huawei or Honor maker or brand, makes the method return
        // true.
        val isEMUI = !(SystemPropertyUtils.getSystemProperty(KEY_EMUI_API_LEVEL).isNullOrBlank()
                && SystemPropertyUtils.getSystemProperty(KEY_EMUI_VERSION).isNullOrBlank()
                && SystemPropertyUtils.getSystemProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION).isNullOrBlank())
        return isEMUI || isHuaweiDevice() || isHonorDevice()
    }

    /**
     * 是否是华为手机
     */
    fun isHuaweiDevice(): Boolean = getDeviceTypeByManufacture("huawei")

    /**
     * 是否是美图手机
     */
    fun isMeituDevice(): Boolean = getDeviceTypeByManufacture("meitu")

    /**
     * check device manufacturer
     */
    fun isMeizuDevice(): Boolean = getDeviceTypeByManufacture("meizu")

    /**
     * 是否是魅族系统手机
     */
    fun isMeizuFlymeOS(): Boolean {
        // A missing property becomes an empty string and so gives false; "flyme" may appear
        // anywhere in the display id, in any case.
        val displayId = (SystemPropertyUtils.getSystemProperty(KEY_MEIZU_FLYME_OS, "") ?: "").lowercase(Locale.ENGLISH)
        return displayId.contains("flyme")
    }

    /**
     * 是否是摩托罗拉
     */
    fun isMotorolaDevice(): Boolean = getDeviceTypeByManufacture("motorola")

    /**
     * 是否是一加
     */
    fun isOnePlusDevice(): Boolean = getDeviceTypeByManufacture("oneplus")

    /**
     * 是否是oppo
     */
    fun isOppoDevice(): Boolean = getDeviceTypeByManufacture("oppo")

    /**
     * 是否是 oppo 系统
     */
    fun isOppoOs(): Boolean = !SystemPropertyUtils.getSystemProperty(KEY_OPPO_VERSION).isNullOrBlank()

    /**
     * 是否是realme手机
     */
    fun isRealmeDevice(): Boolean = getDeviceTypeByManufacture("realme")

    /**
     * 是否是红米手机
     */
    fun isRedmiDevice(): Boolean = getDeviceTypeByManufacture("redmi")

    /**
     * 是否是三星手机
     */
    fun isSamsungDevice(): Boolean = getDeviceTypeByManufacture("samsung")

    /**
     * 是否是锤子手机
     */
    fun isSmartisanDevice(): Boolean = getDeviceTypeByManufacture("smartisan")

    /**
     * 是否是vivo
     */
    fun isVivoDevice(): Boolean = getDeviceTypeByManufacture("vivo")

    /**
     * 是否是 vivo 系统
     */
    fun isVivoOs(): Boolean = !SystemPropertyUtils.getSystemProperty(KEY_VIVO_VERSION).isNullOrBlank()

    /**
     * 是否是小米
     */
    fun isXiaomiDevice(): Boolean = getDeviceTypeByManufacture("xiaomi")

    /**
     * 是否是小米系统
     */
    fun isXiaomiMiuiOS(): Boolean {
        // True when any one of the three MIUI keys is non-blank. Maker and brand are not
        // consulted, so a Xiaomi or Redmi device without these properties returns false.
        val isMIUI = !(SystemPropertyUtils.getSystemProperty(KEY_MIUI_VERSION_CODE).isNullOrBlank()
                && SystemPropertyUtils.getSystemProperty(KEY_MIUI_VERSION_NAME).isNullOrBlank()
                && SystemPropertyUtils.getSystemProperty(KEY_MIUI_INTERNAL_STORAGE).isNullOrBlank())
        return isMIUI
    }

}
