/*
 * Provides lowercase manufacturer name constants plus two device identifiers that are read from
 * Build again on every access.
 */
package com.soltarex.somo.basework.common.livephoto.save

import android.os.Build

object LivePhotoDeviceUtil {
    /**
     * Every constant is lowercase, the same form that manufacture returns, so the two can be
     * compared directly.
     */
    const val MEIZU = "meizu"
    const val ONE_PLUS = "oneplus"
    const val OPPO = "oppo"
    const val HUAWEI = "huawei"
    const val XIAO_MI = "xiaomi"
    const val REAL_ME = "realme"
    const val VIVO = "vivo"
    const val HONOR = "honor"
    const val SHENQIJIYUAN = "shenqijiyuan"
    const val ZTE = "zte"
    const val NUBIA = "nubia"
    /**
     * 各家厂商设备key
     */
    val deviceKey: String get() = "${Build.MANUFACTURER}_${Build.MODEL}"
    /**
     * Get manufacture name.
     */
    val manufacture: String get() = Build.MANUFACTURER.lowercase()

}
