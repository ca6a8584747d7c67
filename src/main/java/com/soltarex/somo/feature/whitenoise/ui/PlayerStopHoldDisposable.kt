/*
 * Disposing this effect result cancels any haptic ramp started through SomoHaptics.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.DisposableEffectResult
import com.soltarex.somo.basework.common.haptic.SomoHaptics

class PlayerStopHoldDisposable : DisposableEffectResult {
    override fun dispose() {
        SomoHaptics.cancelRamp()
    }
}
