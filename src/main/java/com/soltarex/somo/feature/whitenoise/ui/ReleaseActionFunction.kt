/*
 * Holds WhiteNoiseVideoTextureView's release method as a reusable function value.
 */
package com.soltarex.somo.feature.whitenoise.ui

/**
 * Reference to [WhiteNoiseVideoTextureView.release].
 */
internal object ReleaseActionFunction {
    val invoke: (WhiteNoiseVideoTextureView) -> Unit = WhiteNoiseVideoTextureView::release
}
