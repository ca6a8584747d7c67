package com.soltarex.somo.feature.whitenoise.ui

/**
 * 单条波形轨道的可视数据：横坐标 x 与各段高度 heights。
 */
data class WaveformTrack(
    val x: Float,
    val heights: FloatArray,
)
