/*
 * Holds a nullable wallpaper URL as an immutable value type.
 */
package app.home.state

data class HomeWallpaperCache(
    val url: String?,
)
