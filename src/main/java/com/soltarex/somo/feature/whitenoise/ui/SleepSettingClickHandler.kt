/*
 * Callable that logs a sleep setting click and then passes the value on to callback. Kind 0 reads
 * the value as the Boolean switch state, and any other kind reads it as an Int repeat value, each
 * with its own tracking point.
 */
package com.soltarex.somo.feature.whitenoise.ui

import com.soltarex.somo.basework.common.track.uba.UbaTracker

class SleepSettingClickHandler(
    private val kind: Int,
    private val callback: (Any) -> Unit
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // A value of the wrong type throws here, before tracking or callback run.
                val enabled = value as Boolean
                UbaTracker.trackClick(
                    pointId = 120140,
                    pageName = "white_noise_sleep_setting_page",
                    moduleName = "main_wn_sleep_switch"
                )
                callback(enabled)
            }
            else -> {
                val repeat = value as Int
                UbaTracker.trackClick(
                    pointId = 121249,
                    pageName = "white_noise_sleep_setting_page",
                    moduleName = "main_wn_sleep_repeat_popup_impression"
                )
                callback(repeat)
            }
        }
    }
}
