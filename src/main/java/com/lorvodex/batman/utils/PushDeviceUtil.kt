/*
 * Decides which vendor push channel the device can use by comparing the lowercased manufacturer
 * and brand against fixed names. Only the OPPO-family check asks HeytapPushManager first. The push
 * services call these checks from fetchPushServiceOrNull to decide whether they take part.
 */
package com.lorvodex.batman.utils

import android.os.Build
import com.heytap.msp.push.HeytapPushManager
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.app.AppContext
import java.util.Locale

/**
 * Which vendor push channel the device offers, read from its manufacturer and brand.
 */
object PushDeviceUtil {

    private fun isBrand(vararg names: String): Boolean {
        // Locale.ENGLISH keeps the lowercasing independent of the device language, so "HUAWEI"
        // always becomes "huawei".
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ENGLISH)
        val brand = Build.BRAND.lowercase(Locale.ENGLISH)
        return names.any { it == manufacturer || it == brand }
    }

    /**
     * A device matching both "huawei" and "honor" is left to isSupportHonorPush and is refused
     * here.
     */
    fun isSupportHuaweiPush(): Boolean = isBrand("huawei") && !isBrand("honor")

    fun isSupportHonorPush(): Boolean = isBrand("honor")

    fun isSupportXiaomiPush(): Boolean = isBrand("xiaomi", "redmi")

    fun isSupportVivoPush(): Boolean = isBrand("vivo", "iqoo")

    fun isSupportOppoPush(): Boolean = try {
        HeytapPushManager.isSupportPush(AppContext.sApplication)
    } catch (e: Throwable) {
        isBrand("oppo", "realme", "oneplus")
    }

    /** True on devices whose manufacturer has its own push channel. */
    val isSystemManufacturePush: Boolean
        get() = isSupportHuaweiPush() || isSupportHonorPush() || isSupportXiaomiPush() || isSupportVivoPush() || isBrand("oppo", "realme", "oneplus")

    /** Sent as device_info on registration. */
    val deviceOSInfo: String
        get() = "Android ${Build.VERSION.RELEASE};${Build.MANUFACTURER};${Build.MODEL};API ${Build.VERSION.SDK_INT}"

    fun logDeviceInfo() {
        BatmanLog.d("Device: $deviceOSInfo, manufacturePush: $isSystemManufacturePush")
    }
}
