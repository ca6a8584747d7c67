/*
 * Click callback that plays a haptic effect and then runs onSendOrStop. Modes 0 and 1 use a light
 * effect, and mode 2 a medium one. Any other mode uses a light effect and records a tracked click
 * before the callback runs.
 */
package app.action

import com.soltarex.somo.basework.common.haptic.SomoHapticPerformer
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.track.uba.UbaTracker

class HapticClickAction(
    private val haptic: SomoHapticPerformer,
    private val onSendOrStop: () -> Unit,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                haptic.perform(SomoHapticType.LIGHT)
                onSendOrStop()
            }
            1 -> {
                haptic.perform(SomoHapticType.LIGHT)
                onSendOrStop()
            }
            2 -> {
                haptic.perform(SomoHapticType.MEDIUM)
                onSendOrStop()
            }
            else -> {
                haptic.perform(SomoHapticType.LIGHT)
                // The click is recorded before onSendOrStop, so the event is logged even if the
                // callback throws.
                UbaTracker.trackClick(115458, "login_page", "main_other_login_methods")
                onSendOrStop()
            }
        }
    }
}
