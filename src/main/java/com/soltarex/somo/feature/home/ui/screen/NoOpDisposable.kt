/*
 * Effect result whose disposal does nothing, for effects that need no cleanup.
 */
package com.soltarex.somo.feature.home.ui.screen

import androidx.compose.runtime.DisposableEffectResult

/**
 * 空操作 DisposableEffectResult。
 */
class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
