package com.soltarex.somo.feature.whitenoise.ui

/** 白噪音首页气泡展示数据。 */
internal data class WhiteNoiseHomeBubbleModel(
    val mode: WhiteNoisePlayState,
    val title: String?,
    val coverImageUrl: String?,
    val listeningMinutes: Int,
    val isUnlocking: Boolean,
)
