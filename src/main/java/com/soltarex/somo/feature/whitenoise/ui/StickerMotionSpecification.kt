package com.soltarex.somo.feature.whitenoise.ui

/** 贴纸动画规格：循环时长、画布与内容尺寸及各节点。 */
internal data class StickerMotionSpecification(
    val cycleMs: Float,
    val canvasWidthDp: Float,
    val canvasHeightDp: Float,
    val contentWidthDp: Float,
    val contentHeightDp: Float,
    val nodes: List<StickerMotionNode>,
)
