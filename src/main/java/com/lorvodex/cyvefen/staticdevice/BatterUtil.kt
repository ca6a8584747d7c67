package com.lorvodex.cyvefen.staticdevice

import android.content.Context

/**
 * The battery's design capacity in mAh, read from the platform's power profile; 0.0 when the
 * platform does not give it.
 */
object BatterUtil {

    private const val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"

    fun getBatteryTotal(context: Context): Double {
        return try {
            val profile = Class.forName(POWER_PROFILE_CLASS)
                .getConstructor(Context::class.java)
                .newInstance(context)
            val capacity = Class.forName(POWER_PROFILE_CLASS)
                .getMethod("getBatteryCapacity")
                .invoke(profile)
            (capacity as? Number)?.toDouble() ?: 0.0
        } catch (e: Throwable) {
            0.0
        }
    }
}
