package com.soltarex.somo.basework.common.ui

import androidx.compose.ui.geometry.Offset

/**
 * Gradient start and end, as fractions of width and height.
 */
data class GradientCardEndpoints(
    val startFraction: Offset = Offset(0.061f, 0.06f),
    val endFraction: Offset = Offset(0.4f, 1.284f)
)
