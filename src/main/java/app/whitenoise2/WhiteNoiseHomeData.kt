/*
 * Bundles scenes grouped by mode, listening progress, catalog data and a nullable last scene id.
 */
package app.whitenoise2

data class WhiteNoiseHomeData(
    val categories: Map<WhiteNoiseMode, List<WhiteNoiseScene>>,
    val progress: WhiteNoiseListeningProgress,
    val catalog: CatalogData,
    val lastSceneId: String?,
)
