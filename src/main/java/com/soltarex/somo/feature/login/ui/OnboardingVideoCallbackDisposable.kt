/*
 * On disposal, calls whichever callback the State holds at that moment with false, so later
 * replacements are honored.
 */
package com.soltarex.somo.feature.login.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class OnboardingVideoCallbackDisposable(
    private val callbackState: State<(Boolean) -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        callbackState.value.invoke(false)
    }
}
