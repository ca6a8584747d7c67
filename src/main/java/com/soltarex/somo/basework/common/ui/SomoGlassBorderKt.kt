/*
 * Builds a sweep-gradient border brush from two colour resources: the bright one at 0.8 alpha and
 * the dim one at 0.2 alpha.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import com.soltarex.somo.basework.common.R

/**
 * 玻璃边框画刷：
 * - 通过 [Brush.sweepGradient] 制造不对称的亮暗分段，形成流动高光。
 */
@Composable
fun somoGlassBorderBrush(): Brush {
    val glassBorderBright = colorResource(R.color.glass_border_bright).copy(alpha = 0.8f)
    val glassBorderDim = colorResource(R.color.glass_border_dim).copy(alpha = 0.2f)

    // Bright peaks sit at 0.125 and 0.625, half a turn apart; each rises over 0.125 but fades over
    // 0.1875, which makes the segments uneven.
    return Brush.sweepGradient(
        0f to glassBorderDim,
        0.125f to glassBorderBright,
        0.3125f to glassBorderDim,
        0.5f to glassBorderDim,
        0.625f to glassBorderBright,
        0.8125f to glassBorderDim,
        1f to glassBorderDim,
    )
}
