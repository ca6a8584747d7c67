/*
 * Page-view kinds, each with a string alias. get maps an alias back to its constant.
 */
package com.lorvodex.smarttracking.ubt

import androidx.annotation.Keep

@Keep
enum class PvType(val alias: String) {
    UNKNOWN("unknown"),
    DEFAULT("default"),
    BACK("back"),
    FOREGROUND("foreground");

    companion object {
        /**
         * A null name, an unmatched name, or the "unknown" alias itself all return UNKNOWN.
         */
        fun get(name: String?): PvType {
            return when (name) {
                PvType.DEFAULT.alias -> DEFAULT
                PvType.BACK.alias -> BACK
                PvType.FOREGROUND.alias -> FOREGROUND
                else -> UNKNOWN
            }
        }
    }
}
