/*
 * Returned as the result of a DisposableEffect, it tears the dialog down in a fixed order. The
 * pre-draw listener is removed first, then the ComposeView is detached and its composition
 * disposed. The backdrop bitmap is recycled last, once nothing is left to draw it.
 */
package com.soltarex.somo.basework.common.ui

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.ComposeView

/**
 * 对话框销毁时注销首帧监听，从 decorView 中移除 ComposeView，释放其组合并回收背景位图。
 */
internal class BlurDialogDisposeEffect(
    private val observer: ViewTreeObserver,
    private val shownListener: BlurDialogShownListener,
    private val decorView: ViewGroup,
    private val composeView: ComposeView,
    private val bmp: Bitmap?
) : DisposableEffectResult {
    /**
     * The isAlive check is needed because removing a listener from a dead ViewTreeObserver throws
     * IllegalStateException.
     */
    override fun dispose() {
        // 首帧监听器可能尚未自行移除，这里显式注销。
        if (observer.isAlive) observer.removeOnPreDrawListener(shownListener)
        decorView.removeView(composeView)
        // 显式释放 ComposeView 的组合。
        composeView.disposeComposition()
        bmp?.recycle()
    }
}
