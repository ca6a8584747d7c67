/*
 * When the effect is disposed, switches the status bar to light mode through StatusBarUtils; with
 * a null activity, disposal does nothing.
 */
package com.soltarex.somo.feature.home.ui.screen

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import com.soltarex.somo.basework.common.utils.StatusBarUtils

class StatusBarLightModeDisposable(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.let(StatusBarUtils::setLightMode)
    }
}
