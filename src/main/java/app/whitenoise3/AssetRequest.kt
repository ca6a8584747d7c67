/*
 * Names a scene's media by URL and kind for loading.
 */
package app.whitenoise3

data class AssetRequest(
    val sceneId: String,
    val url: String,
    val kind: MediaKind,
)
