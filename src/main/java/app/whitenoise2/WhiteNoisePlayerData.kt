/*
 * Carries the settings to play one scene: titles, background image, video and audio URLs, two
 * colors as Ints, an online count, and loading lines. Its media URLs are non-null, unlike in
 * WhiteNoiseScene; sticker type and position, companion template and display token are optional.
 */
package app.whitenoise2

data class WhiteNoisePlayerData(
    val sceneId: String,
    val title: String,
    val shortTitle: String,
    val backgroundImageUrl: String,
    val playbackVideoUrl: String,
    val audioUrl: String,
    val discColor: Int,
    val textIconColor: Int,
    val displayOnlineCount: Int,
    val stickerType: String?,
    val stickerLeft: Float?,
    val stickerTop: Float?,
    val loadingLines: List<String>,
    val needsPlayButtonDimming: Boolean,
    val companionTemplate: String?,
    val displayToken: String?,
)
