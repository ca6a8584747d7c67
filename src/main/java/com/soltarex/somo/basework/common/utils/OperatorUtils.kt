/*
 * Maps the SIM's MCC+MNC operator code to an OperatorType and falls back to UNKNOWN.
 */
package com.soltarex.somo.basework.common.utils

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * 获取运营商信息
 */
fun Context.getSimOperatorName(): OperatorType {

    // If no TelephonyManager service is available, the result is UNKNOWN.
    val manager = ContextCompat.getSystemService(this, TelephonyManager::class.java) ?: return OperatorType.UNKNOWN

    val operator = manager.simOperator
    // The code is used only when the SIM is READY; in any other state the result is UNKNOWN.
    if (manager.simState != TelephonyManager.SIM_STATE_READY) {
        return OperatorType.UNKNOWN
    }
    // The code must match exactly; for example "46001" gives UNICOM and any unlisted code gives
    // UNKNOWN.
    return when (operator) {
        "46000", "46002", "46004", "46007" -> OperatorType.MOBILE        //中国移动
        "46001", "46006", "46009" -> OperatorType.UNICOM                 //中国联通
        "46003", "46005", "46011" -> OperatorType.TELECOM                //中国电信
        else -> OperatorType.UNKNOWN                                     //其他
    }
}
