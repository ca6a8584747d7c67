/*
 * Converts the fixed 3 dp grid gap to pixels and derives the thumbnail width per grid column.
 */
package com.soltarex.somo.basework.common.album.util

import android.content.Context

/**
 * Tool for UI calculating.
 */
object XhsAlbumUtils {
    private const val MEDIA_GRID_SPACE_DP = 3

    fun getMediaGridLayoutSpace(context: Context): Int {
        return (MEDIA_GRID_SPACE_DP * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getThumbnailResize(context: Context, spanCount: Int): Int {
        require(spanCount > 0) { "Span Count should not less than 0" }
        val screenWidth = context.resources.displayMetrics.widthPixels
        val space = getMediaGridLayoutSpace(context)
        // For example, at 1080 px width, density 3 and 3 columns, the gap is 9 px and (1080 - 2*9)
        // / 3 = 354 px.
        return (screenWidth - (spanCount - 1) * space) / spanCount
    }
}
