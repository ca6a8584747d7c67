/*
 * Wallpaper load result: resolved marks the attempt as finished, with or without a bitmap.
 */
package app.home

import android.graphics.Bitmap

data class HomeWallpaperState(
    val bitmap: Bitmap? = null,
    val resolved: Boolean = false
)
