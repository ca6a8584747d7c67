package com.soltarex.somo.feature.whitenoise.ui

/** 卡片轮播槽位旋转角度映射（offset → 目标旋转角）。 */
internal val CarouselSlotRotation = { offset: Int ->
    when (offset) { -3 -> 48f; -2 -> 32f; -1 -> 16f; 0 -> 0f; 1 -> -16f; 2 -> -32f; else -> -48f }
}
