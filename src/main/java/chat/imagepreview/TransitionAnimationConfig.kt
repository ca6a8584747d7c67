/*
 * Holds the source rectangle, image and URL an opening transition starts from, and its first page.
 */
package chat.imagepreview

import android.graphics.Bitmap
import android.graphics.Rect

internal data class TransitionAnimationConfig(
    val sourceRect: Rect,
    val sourceImageBitmap: Bitmap?,
    val sourceImageUrl: String?,
    val initialPage: Int = 0,
)
