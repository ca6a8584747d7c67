/*
 * Serves as a DisposableEffect result for cases that hold nothing to release on disposal.
 */
package com.soltarex.somo.presentation.ui.main

import androidx.compose.runtime.DisposableEffectResult

/**
 * MainNavGraph 中不做任何清理的 onDispose 结果。
 */
public class MainNavGraphEmptyDisposeEffect : DisposableEffectResult {
    public override fun dispose() {
        // 空实现
    }
}
