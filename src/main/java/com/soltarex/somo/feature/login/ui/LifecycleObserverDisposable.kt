/*
 * Acts as the cleanup result of a Compose disposable effect, detaching a screen lifecycle observer
 * from its owner's lifecycle when disposed.
 */
package com.soltarex.somo.feature.login.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.login.reference.ScreenLifecycleObserver

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ScreenLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
