/*
 * Draws a glass panel behind the rest of a Box using two children that fill the parent. The first
 * child stacks three translucent colour fills in the given shape and applies a 30dp unbounded blur
 * modifier. The second child is declared after the first, so it draws on top, adding a 1dp brush
 * border in the same shape.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.soltarex.somo.basework.common.R

/**
 * 原生 Compose 实现 Glass Background：三层颜色叠加 + 30dp 模糊 + 1dp 渐变描边。
 * 填满父 Box（matchParentSize）。
 */
@Composable
fun BoxScope.GlassBackground(
    shape: Shape,
    // 中间层透明度系数，乘以 0.6 作为中间层 alpha。
    recessMask: Float = 1f,
) {
    val layerBottom = colorResource(R.color.glass_bg_bottom).copy(alpha = 0.3f)
    // Example: recessMask 0.5 gives the middle layer an alpha of 0.3, and 0 hides it entirely.
    val layerMiddle = colorResource(R.color.glass_bg_middle).copy(alpha = 0.6f * recessMask)
    val layerTop = colorResource(R.color.glass_bg_top).copy(alpha = 0.7f)


    // Decorative border：Brush + 1dp border
    val borderBrush = somoGlassBorderBrush()

    // 组合渲染：三层颜色叠加 + 30dp 模糊
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(layerBottom, shape)
            .background(layerMiddle, shape)
            .background(layerTop, shape)
            .blur(30.dp, BlurredEdgeTreatment.Unbounded)
    )
    // 描边独立分层，不受上层模糊影响。
    Box(modifier = Modifier.matchParentSize().border(1.dp, borderBrush, shape))
}
