/*
 * Mirrors TelephonyManager's network type constants as enum entries, each with a display alias.
 * toNetSubDetailType turns a raw code from TelephonyManager into the matching entry, and
 * NetSubType later groups these entries by generation. A code that is not listed maps to null
 * rather than to NETWORK_TYPE_UNKNOWN, so callers see two distinct "unknown" outcomes. Adding an
 * entry here also requires a branch in NetSubType's exhaustive when, or that file stops compiling.
 */
package com.lorvodex.net.statusv2.enumeration

import android.telephony.TelephonyManager

enum class NetSubDetailType(val alias: String) {
    NETWORK_TYPE_UNKNOWN("UNKNOWN"),
    NETWORK_TYPE_GPRS("GPRS"),
    NETWORK_TYPE_EDGE("EDGE"),
    NETWORK_TYPE_UMTS("UMTS"),
    NETWORK_TYPE_CDMA("CDMA"),
    NETWORK_TYPE_EVDO_0("EVDO_0"),
    NETWORK_TYPE_EVDO_A("EVDO_A"),
    /**
     * The alias keeps the mixed-case spelling "1xRTT" while the entry name is all upper case.
     */
    NETWORK_TYPE_1XRTT("1xRTT"),
    NETWORK_TYPE_HSDPA("HSDPA"),
    NETWORK_TYPE_HSUPA("HSUPA"),
    NETWORK_TYPE_HSPA("HSPA"),
    NETWORK_TYPE_IDEN("IDEN"),
    NETWORK_TYPE_EVDO_B("EVDO_B"),
    NETWORK_TYPE_LTE("LTE"),
    NETWORK_TYPE_EHRPD("EHRPD"),
    NETWORK_TYPE_HSPAP("HSPAP"),
    NETWORK_TYPE_GSM("GSM"),
    NETWORK_TYPE_TD_SCDMA("TD_SCDMA"),
    NETWORK_TYPE_IWLAN("IWLAN"),

    /**
     * 5g subType
     */
    NETWORK_TYPE_NR("NR")
    ;

    companion object {
        /**
         * For example, passing TelephonyManager.NETWORK_TYPE_LTE returns NETWORK_TYPE_LTE, while
         * an integer matching none of the listed constants returns null.
         */
        fun Int.toNetSubDetailType(): NetSubDetailType? {
            return when (this) {
                // Only the platform's own UNKNOWN constant reaches this entry; unlisted codes take
                // the else branch instead.
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> NETWORK_TYPE_UNKNOWN
                TelephonyManager.NETWORK_TYPE_GPRS -> NETWORK_TYPE_GPRS
                TelephonyManager.NETWORK_TYPE_EDGE -> NETWORK_TYPE_EDGE
                TelephonyManager.NETWORK_TYPE_UMTS -> NETWORK_TYPE_UMTS
                TelephonyManager.NETWORK_TYPE_CDMA -> NETWORK_TYPE_CDMA
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> NETWORK_TYPE_EVDO_0
                TelephonyManager.NETWORK_TYPE_EVDO_A -> NETWORK_TYPE_EVDO_A
                TelephonyManager.NETWORK_TYPE_1xRTT -> NETWORK_TYPE_1XRTT
                TelephonyManager.NETWORK_TYPE_HSDPA -> NETWORK_TYPE_HSDPA
                TelephonyManager.NETWORK_TYPE_HSUPA -> NETWORK_TYPE_HSUPA
                TelephonyManager.NETWORK_TYPE_HSPA -> NETWORK_TYPE_HSPA
                TelephonyManager.NETWORK_TYPE_IDEN -> NETWORK_TYPE_IDEN
                TelephonyManager.NETWORK_TYPE_EVDO_B -> NETWORK_TYPE_EVDO_B
                TelephonyManager.NETWORK_TYPE_LTE -> NETWORK_TYPE_LTE
                TelephonyManager.NETWORK_TYPE_EHRPD -> NETWORK_TYPE_EHRPD
                TelephonyManager.NETWORK_TYPE_HSPAP -> NETWORK_TYPE_HSPAP
                TelephonyManager.NETWORK_TYPE_GSM -> NETWORK_TYPE_GSM
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NETWORK_TYPE_TD_SCDMA
                TelephonyManager.NETWORK_TYPE_IWLAN -> NETWORK_TYPE_IWLAN
                TelephonyManager.NETWORK_TYPE_NR -> NETWORK_TYPE_NR

                else -> null
            }
        }

        /**
         * The Int extension and this function would have the same JVM signature, so this name is
         * needed for the file to compile.
         */
        @JvmName("codeToNetSubDetailType")
        fun toNetSubDetailType(code: Int): NetSubDetailType? = code.toNetSubDetailType()
    }
}
