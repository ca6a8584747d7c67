/*
 * Stops a back-stack entry's lifecycle observation when its effect leaves composition, then
 * reports false through the callback.
 */
package com.soltarex.somo.presentation.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavBackStackEntry
import com.soltarex.somo.feature.whitenoise.ui.LifecycleStateObserver

/**
 * MainNavGraph 中返回栈条目的 onDispose：移除生命周期观察者并以 false 回调。
 */
public class MainNavGraphBackStackDisposeEffect(
    private val backStackEntry: NavBackStackEntry,
    private val observer: LifecycleStateObserver,
    private val onDisposeCallback: (Boolean) -> Unit,
) : DisposableEffectResult {
    public override fun dispose() {
        backStackEntry.lifecycle.removeObserver(observer)
        // Runs only after removal, so the callback fires once the observer has been detached.
        onDisposeCallback.invoke(false)
    }
}
