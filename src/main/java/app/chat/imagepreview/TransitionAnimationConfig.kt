/*
 * Holds the screen rectangle and the optional bitmap or URL of an image that a transition starts
 * from, with hand-written equality, hashing and text. equals and hashCode cover the same four
 * properties, so configs that compare equal also hash alike.
 */
package app.chat.imagepreview

import android.graphics.Bitmap
import android.graphics.Rect

class TransitionAnimationConfig(
    val sourceRect: Rect,
    val sourceImageBitmap: Bitmap?,
    val sourceImageUrl: String?
) {
    /**
     * Fixed at 0 and not a constructor parameter, so it never makes two configs differ.
     */
    val initialPage: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransitionAnimationConfig) {
            return false
        }
        if (sourceRect != other.sourceRect) {
            return false
        }
        if (sourceImageBitmap != other.sourceImageBitmap) {
            return false
        }
        if (sourceImageUrl != other.sourceImageUrl) {
            return false
        }
        if (initialPage != other.initialPage) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = sourceRect.hashCode()
        // A null bitmap or URL adds 0, and each step multiplies the running result by 31 before
        // adding the next property's hash.
        result = (31 * result) + (sourceImageBitmap?.hashCode() ?: 0)
        result = (31 * result) + (sourceImageUrl?.hashCode() ?: 0)
        result = (31 * result) + initialPage.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransitionAnimationConfig(sourceRect=${sourceRect}, sourceImageBitmap=${sourceImageBitmap}, sourceImageUrl=${sourceImageUrl}, initialPage=${initialPage})"
    }
}
