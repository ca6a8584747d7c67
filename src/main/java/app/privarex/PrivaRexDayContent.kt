/*
 * Holds one day's title, optional wallpaper link, quote and reflection lines.
 */
package app.privarex

data class PrivaRexDayContent(
    val title: String,
    val wallpaperUrl: String?,
    val introQuote: String,
    val reflectionLines: List<String>,
    val echoCaption: String,
)
