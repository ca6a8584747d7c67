/*
 * One layout listener class serves two jobs, picked by which constructor builds it. The
 * context-based constructor sets mode 1, and each layout pass is forwarded to
 * KeyBoardUtils.checkKeyBoardState. The detector-based constructor sets mode 0 and forwards to
 * KeyboardFallbackDetector.onPopupLayoutChanged. Arguments sit in four untyped slots and are cast
 * back at dispatch time.
 */
package com.soltarex.somo.basework.common.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import kotlin.jvm.internal.y_2

class KeyboardLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 selects the popup-frame path; any other value selects the keyboard-state path. It is fixed
     * by the constructor.
     */
    val mode: Int
    val view: View
    /**
     * Slot meaning depends on mode, so the casts in onGlobalLayout must follow the constructor's
     * order; a mismatch throws ClassCastException.
     */
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any

    constructor(
        view: View,
        context: Context,
        firstCallback: y_2,
        secondCallback: y_2,
        keyBoardStateChangedListener:
            ((isOpen: Boolean, height: Int) -> Unit),
    ) {
        mode = 1
        this.view = view
        this.first = context
        this.second = firstCallback
        this.third = secondCallback
        this.fourth = keyBoardStateChangedListener
    }

    constructor(
        detector: KeyboardFallbackDetector,
        config: KeyboardFallbackDetector.Config,
        view: View,
        originalFrame: Rect,
        popupFrame: Rect,
    ) {
        mode = 0
        this.first = detector
        this.second = config
        this.view = view
        this.third = originalFrame
        this.fourth = popupFrame
    }

    /**
     * Runs on every global layout pass of the view tree it is registered with.
     */
    override fun onGlobalLayout() {
        when (mode) {
            0 -> KeyboardFallbackDetector.onPopupLayoutChanged(
                first as KeyboardFallbackDetector,
                second as KeyboardFallbackDetector.Config,
                view,
                third as Rect,
                fourth as Rect
            )

            else -> KeyBoardUtils.checkKeyBoardState(
                view,
                first as Context,
                second as y_2,
                third as y_2,
                fourth as ((isOpen: Boolean, height: Int) -> Unit)
            )
        }
    }
}
