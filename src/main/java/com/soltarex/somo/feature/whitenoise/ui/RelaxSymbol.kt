package com.soltarex.somo.feature.whitenoise.ui

/**
 * 一个装饰符号的完整定义：图片资源、位置与尺寸（dp）以及动画关键帧。
 */
data class RelaxSymbol(
    val drawableRes: Int,
    val xDp: Float,
    val yDp: Float,
    val widthDp: Float = 3.0f,
    val heightDp: Float = 3.0f,
    val keyframes: List<MotionKeyframe>,
)
