/*
 * Pre-draw listener that fires the shown callback once the dialog's ComposeView is actually on
 * screen. BlurDialogDisposeEffect removes it if it is still registered at teardown.
 */
package com.soltarex.somo.basework.common.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView

/**
 * 在 [ComposeView] 可见且已有尺寸后的首次绘制前回调 [onShown]，只通知一次，并随即移除自身。
 */
internal class BlurDialogShownListener(
    private val composeView: ComposeView,
    private val observer: ViewTreeObserver,
    private val onShown: State<(() -> Unit)?>
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Guards against a second callback if another pre-draw pass reaches this listener after it has
     * been removed.
     */
    private var reported = false

    override fun onPreDraw(): Boolean {
        if (!reported &&
            composeView.run { isShown && windowVisibility == View.VISIBLE && width > 0 && height > 0 }
        ) {
            reported = true
            if (observer.isAlive) observer.removeOnPreDrawListener(this)
            // onShown is read at fire time. A null value means nothing is notified, but the
            // listener still counts as reported.
            onShown.value?.invoke()
        }
        // Always returns true, so the pending frame is never cancelled.
        return true
    }
}
