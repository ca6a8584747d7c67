/*
 * Checks whether a captured image can be used for a bubble region: the pixel size must be positive
 * and equal the image, every coordinate finite, the visible rect non-empty, and the full bounds
 * must match both the pixel size and the visible rect within half a pixel.
 */
package login.ui

import kotlin.math.abs

data class BubbleCaptureGeometry(
    val fullBounds: androidx.compose.ui.geometry.Rect,
    val visibleBounds: androidx.compose.ui.geometry.Rect,
    val width: Int,
    val height: Int,
) {
    fun isCaptureSizeValid(imageWidth: Int, imageHeight: Int): Boolean {
        if (width <= 0 || height <= 0) return false
        if (width != imageWidth || height != imageHeight) return false
        val fullValues = listOf(fullBounds.left, fullBounds.top, fullBounds.right, fullBounds.bottom)
        val visibleValues = listOf(visibleBounds.left, visibleBounds.top, visibleBounds.right, visibleBounds.bottom)
        // Every coordinate must be finite (NaN and infinity are rejected)
        if ((visibleValues + fullValues).any { !(abs(it) <= Float.MAX_VALUE) }) return false
        if (visibleBounds.width <= 0f || visibleBounds.height <= 0f) return false
        // There is a half-pixel tolerance: with width 100, a full width of 100.4 passes and 100.6
        // fails; the same check then runs on each edge against the visible rect.
        val fullMatchesBubbleSize = abs(fullBounds.width - width) <= 0.5f &&
            abs(fullBounds.height - height) <= 0.5f
        return fullMatchesBubbleSize &&
            fullValues.zip(visibleValues).all { (fullValue, visibleValue) ->
                abs(fullValue - visibleValue) <= 0.5f
            }
    }
}
