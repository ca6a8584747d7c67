package com.soltarex.somo.basework.common.ui.widget

// Kind 0 of ChatPreDrawListener, moved here verbatim: no file in the tree constructs ChatPreDrawListener(..., 0)
// (TopBackdropBlurView runs its own pre-draw listener and has no onPreDrawUpdate). Out of the build.
private object ChatPreDrawListenerKind0 {
    private lateinit var target: Any

    fun onPreDraw(): Boolean =
        TopBackdropBlurView.onPreDrawUpdate(target as TopBackdropBlurView)
}
