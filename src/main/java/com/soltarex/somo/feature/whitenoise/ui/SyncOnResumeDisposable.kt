/*
 * Disposing this effect result removes the held observer from the owner's lifecycle, which undoes
 * the registration made when the effect started.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SyncOnResumeDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
