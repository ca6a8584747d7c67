package com.soltarex.somo.feature.home.ui.screen

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import com.soltarex.somo.basework.common.utils.StatusBarUtils

/**
 * Compose 生命周期 dispose 结果。
 *
 * dispose 时将状态栏切换为浅色模式。
 *
 * @param activity 当前关联 Activity。
 */
class StatusBarDisposableResult(
    private val activity: Activity?
) : DisposableEffectResult {
    override fun dispose() {
        // A null activity skips this; otherwise light mode is set once the effect leaves
        // composition.
        activity?.let { StatusBarUtils.setLightMode(it) }
    }
}
