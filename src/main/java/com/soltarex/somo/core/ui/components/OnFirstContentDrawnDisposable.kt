/*
 * Sets the given FrameState's rendered flag to true when this DisposableEffect result is disposed.
 */
package com.soltarex.somo.core.ui.components

import androidx.compose.runtime.DisposableEffectResult
import app.compose2.FrameState

class OnFirstContentDrawnDisposable(private val state: FrameState) : DisposableEffectResult {
    override fun dispose() {
        state.rendered = true
    }
}
