/*
 * Returned from a DisposableEffect so that the observer is removed from the lifecycle when the
 * effect is disposed, which stops its callbacks.
 */
package com.soltarex.somo.feature.home.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import app.chat.LifecycleStateObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleStateObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
