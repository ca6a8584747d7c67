package com.soltarex.somo.basework.common.ui.widget

import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector

// Kind 1 of ChatPreDrawListener, moved here verbatim: no file in the tree constructs ChatPreDrawListener(..., 1)
// (KeyboardFallbackDetector runs its own pre-draw listener and has no checkKeyboard). Out of the build.
private object ChatPreDrawListenerKind1 {
    private lateinit var target: Any

    fun onPreDraw(): Boolean =
        KeyboardFallbackDetector.checkKeyboard(target as KeyboardFallbackDetector)
}
