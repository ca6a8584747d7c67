/*
 * Holds a frame's pixel width and height with its sample aspect ratio as a numerator and
 * denominator, and derives the display aspect ratio from them. Equality and hash cover all four
 * fields. Width and height are mutable, so changing them changes both.
 */
package com.lorvodex.redplayer.video

data class VideoSize(
    var width: Int = DEFAULT_WIDTH,
    var height: Int = DEFAULT_HEIGHT,
    val sarNum: Int = 0,
    val sarDen: Int = 0
) {
    override fun toString(): String {
        return "VideoSize(width=$width, height=$height, sarNum=$sarNum, sarDen=$sarDen)"
    }

    /**
     * A sample aspect ratio with a zero or negative part counts as 1. For example, 720x576 with
     * SAR 4/3 gives 1.25 × 1.333 ≈ 1.667, and 1920x1080 with no SAR gives ≈ 1.778. The result is 0
     * when either dimension is not positive.
     */
    val ratio: Float
        get() {
            var sar = 1.0f
            if (sarDen > 0 && sarNum > 0) {
                sar = sarNum.toFloat() / sarDen.toFloat()
            }
            return if (this.isSizeAvailable) {
                width.toFloat() / height.toFloat() * sar
            } else 0f
        }

    val isSizeAvailable: Boolean
        get() = width > 0 && height > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSize) return false
        return this.width == other.width && this.height == other.height && this.sarNum == other.sarNum && this.sarDen == other.sarDen
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + sarNum
        result = 31 * result + sarDen
        return result
    }

    companion object {
        private const val DEFAULT_WIDTH = 0
        private const val DEFAULT_HEIGHT = 0
        /**
         * Shared default instance of 0x0, whose isSizeAvailable is false and ratio 0.
         */
        val UNKNOWN = VideoSize()
    }
}
