package com.lorvodex.redplayer.v2.renderview

/**
 * Each value equals the constant's declaration order, which getMatchedMode maps back.
 */
enum class ResizeMode(val value: Int) {
    RESIZE_MODE_FIT(0),         // After the aspect ratio is adjusted, one side may be smaller than target
    RESIZE_MODE_FIXED_WIDTH(1), // Adjust aspect ratio by fixing the width
    RESIZE_MODE_FIXED_HEIGHT(2),// Adjust aspect ratio by fixing the height
    RESIZE_MODE_FILL(3),        // Arbitrary aspect ratio without black borders
    RESIZE_MODE_ZOOM(4);

    companion object {
        /**
         * Unknown values fall back to RESIZE_MODE_FIT; for example, 7 or -1 gives FIT.
         */
        fun getMatchedMode(resizeValue: Int): ResizeMode {
            return when (resizeValue) {
                0 -> RESIZE_MODE_FIT
                1 -> RESIZE_MODE_FIXED_WIDTH
                2 -> RESIZE_MODE_FIXED_HEIGHT
                3 -> RESIZE_MODE_FILL
                4 -> RESIZE_MODE_ZOOM
                else -> RESIZE_MODE_FIT
            }
        }
    }

}
