package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Easing

/**
 * 贴纸动画的关键帧：钉在 [timeMs] 时刻、状态值为 [value] 的一个点位。
 */
public data class StickerKeyframe(
    /** 关键帧的毫秒时刻。 */
    val timeMs: Float,
    /** 该时刻的状态值。 */
    val value: Float,
    /** 本帧到下一帧的路程缓动，可为 null。 */
    val easing: Easing? = null,
    /** 值是否在本帧开始持有到下一帧的时刻才切变。 */
    val hold: Boolean = false,
)
