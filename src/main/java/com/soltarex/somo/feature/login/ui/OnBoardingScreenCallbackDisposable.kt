package com.soltarex.somo.feature.login.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * Reports `false` to the current callback when the effect leaves the composition.
 */
internal class OnBoardingScreenCallbackDisposable(
    private val callbackState: State<(Boolean) -> Unit>,
) : DisposableEffectResult {
    /**
     * Reads the State when disposing, so the newest callback gets false, not the first one
     * captured.
     */
    override fun dispose() {
        callbackState.value.invoke(false)
    }
}
