package com.soltarex.somo.basework.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * Holds the cursor colour and a brush built once from it.
 */
object SomoCursor {
    val color = Color(0xB3000000)
    val brush = SolidColor(color)
}
