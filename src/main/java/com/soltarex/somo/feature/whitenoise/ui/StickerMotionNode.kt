package com.soltarex.somo.feature.whitenoise.ui

/** 单条贴纸的运动节点。 */
internal data class StickerMotionNode(
    val drawableRes: Int,
    val widthDp: Float,
    val heightDp: Float,
    val contentInsetDp: Float,
    val originX: Float,
    val originY: Float,
    val translationX: List<Float>,
    val translationY: List<Float>,
    val scale: List<Float>,
    val rotationDegrees: List<Float>,
    val opacityPercent: List<Float>,
) {
    /** 简化构造：内容内边距为 0，原点 Y 固定为 271，无旋转关键帧。 */
    constructor(
        drawableRes: Int,
        widthDp: Float,
        heightDp: Float,
        originX: Float,
        translationX: List<Float>,
        translationY: List<Float>,
        scale: List<Float>,
        opacityPercent: List<Float>,
    ) : this(
        drawableRes = drawableRes,
        widthDp = widthDp,
        heightDp = heightDp,
        contentInsetDp = 0f,
        originX = originX,
        originY = 271f,
        translationX = translationX,
        translationY = translationY,
        scale = scale,
        rotationDegrees = emptyList(),
        opacityPercent = opacityPercent,
    )
}
