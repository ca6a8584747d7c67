/*
 * Models one scene with its mode, titles, images, optional media URLs, loading lines and lock
 * state. markUnlocked returns a new instance rather than changing this one.
 */
package app.whitenoise2

data class WhiteNoiseScene(
    val id: String,
    val category: WhiteNoiseMode,
    val title: String,
    val shortTitle: String,
    val isUnlocked: Boolean,
    val coverImageUrl: String,
    val heroImageUrl: String,
    val lockedBackgroundUrl: String?,
    val audioUrl: String?,
    val videoUrl: String?,
    val loadingBackgroundUrl: String?,
    val loadingLines: List<String>,
    val remainingUnlockSeconds: Long,
    val canUnlock: Boolean,
) {
    // Unlocked copy; the remaining unlock time is kept as is.
    fun markUnlocked(
        title: String,
        coverImageUrl: String,
        loadingBackgroundUrl: String?,
        loadingLines: List<String>,
    ): WhiteNoiseScene {
        // The data class copy leaves the original untouched and keeps id, category, heroImageUrl,
        // lockedBackgroundUrl, audioUrl and videoUrl unchanged. The result always has isUnlocked
        // true and canUnlock false, whatever the source values were.
        return copy(
            isUnlocked = true,
            canUnlock = false,
            title = title,
            coverImageUrl = coverImageUrl,
            loadingBackgroundUrl = loadingBackgroundUrl,
            loadingLines = loadingLines,
        )
    }
}
