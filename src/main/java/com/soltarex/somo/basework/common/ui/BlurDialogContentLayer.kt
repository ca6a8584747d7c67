package com.soltarex.somo.basework.common.ui

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * 内容层 GraphicsLayer 配置 lambda。
 *
 * 仅设置 `compositingStrategy = Offscreen`，无外部状态输入。
 */
internal val BlurDialogContentLayer: GraphicsLayerScope.() -> Unit = {
    compositingStrategy = CompositingStrategy.Offscreen
}
