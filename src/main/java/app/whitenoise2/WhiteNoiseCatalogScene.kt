/*
 * Describes one catalog entry: id, titles, lock flag, cover image, card size and media. Audio,
 * loading background and video URLs are nullable, unlike the cover.
 */
package app.whitenoise2

data class WhiteNoiseCatalogScene(
    val id: String,
    val title: String,
    val shortTitle: String,
    val isUnlocked: Boolean,
    val coverImageUrl: String,
    val cardStyle: CardSize,
    val audioUrl: String?,
    val loadingBackgroundUrl: String?,
    val loadingLines: List<String>,
    val videoUrl: String?,
)
