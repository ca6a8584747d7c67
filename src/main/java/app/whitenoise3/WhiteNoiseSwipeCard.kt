package app.whitenoise3

/** 白噪音滑动卡片数据 */
internal data class WhiteNoiseSwipeCard(
    val sceneId: String,
    val title: String,
    val audioUrl: String,
    val previewImageUrl: String
)
