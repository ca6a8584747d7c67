/*
 * Detaches a ScreenLifecycleObserver from the given Lifecycle when the owning effect is disposed,
 * so it gets no further lifecycle events.
 */
package com.soltarex.somo.presentation.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import app.login.reference.ScreenLifecycleObserver

/**
 * MainNavGraph 中的 onDispose：从 [Lifecycle] 移除观察者。
 */
public class MainNavGraphLifecycleDisposeEffect(
    private val lifecycle: Lifecycle,
    private val observer: ScreenLifecycleObserver,
) : DisposableEffectResult {
    public override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
