/*
 * Turns a font family name into a SomoFont constant.
 */
package com.soltarex.somo.basework.common.font

object FontFamilyMapper {
    fun fromName(name: String): SomoFont {
        // Names must match exactly; any other name, including the dot font, falls back to regular.
        return when (name) {
            "PingFangSC-Semibold" -> SomoFont.PING_FANG_SC_SEMIBOLD
            "PingFangSC-Medium" -> SomoFont.PING_FANG_SC_MEDIUM
            "PingFangSC-Regular" -> SomoFont.PING_FANG_SC_REGULAR
            else -> SomoFont.PING_FANG_SC_REGULAR
        }
    }
}
