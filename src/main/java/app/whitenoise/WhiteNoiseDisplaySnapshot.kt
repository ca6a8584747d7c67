/*
 * Holds what a scene's display shows: token, online count and refresh delay.
 */
package app.whitenoise

data class WhiteNoiseDisplaySnapshot(
    val sceneId: String,
    val displayToken: String?,
    val displayOnlineCount: Int,
    val nextRefreshSeconds: Int
)
