package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.CubicBezierEasing

/**
 * 动画时间轴上的一个关键帧。
 */
data class MotionKeyframe(
    val timeMs: Float,
    val value: Float,
    val easing: CubicBezierEasing? = null,
    val hold: Boolean = false,
)
