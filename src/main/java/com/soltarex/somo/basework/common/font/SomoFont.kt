/*
 * Bundled fonts, each tied to its asset path, which FontManager uses as the cache key.
 */
package com.soltarex.somo.basework.common.font

enum class SomoFont(val path: String) {
    PING_FANG_SC_REGULAR("fonts/PingFangSC-Regular.otf"),
    PING_FANG_SC_MEDIUM("fonts/PingFangSC-Medium.otf"),
    PING_FANG_SC_SEMIBOLD("fonts/PingFangSC-Semibold.otf"),
    SOMO_DOT_REGULAR("fonts/somo-Dot-Regular.otf"),
}
