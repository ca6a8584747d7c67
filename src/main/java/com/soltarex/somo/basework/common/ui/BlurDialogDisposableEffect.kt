package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.ComposeView

/**
 * Blur dialog 的 `DisposableEffectScope.onDispose` 清理句柄。
 *
 * 顺序：先从 decorView 移除 composeView -> 释放其 composition -> 最后回收 bitmap（若有）。
 */
class BlurDialogDisposableEffect(
    private val decorView: ViewGroup,
    private val composeView: ComposeView,
    private val bmp: Bitmap?,
) : DisposableEffectResult {
    override fun dispose() {
        decorView.removeView(composeView)
        composeView.disposeComposition()
        // Recycled last, after the view that draws it has been removed and its composition
        // released; the bitmap is unusable afterwards.
        bmp?.recycle()
    }
}
