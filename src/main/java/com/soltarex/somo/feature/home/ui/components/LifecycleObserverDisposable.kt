/*
 * Compose effect result that removes the given observer from its lifecycle when the effect leaves
 * composition or its keys change.
 */
package com.soltarex.somo.feature.home.ui.components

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
