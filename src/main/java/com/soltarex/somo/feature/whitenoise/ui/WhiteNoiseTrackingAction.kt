/*
 * Maps an integer variant to one of four fixed impression records sent through UbaTracker; since
 * all inputs come from the constructor, repeated track calls give the same outcome.
 */
package com.soltarex.somo.feature.whitenoise.ui

import com.soltarex.somo.basework.common.track.uba.UbaTracker

// Reports one impression event, picked by variant, when both flags are set.
class WhiteNoiseTrackingAction(
    private val variant: Int,
    private val enabled: Boolean,
    private val sleepMode: Boolean
) {
    fun track() {
        // If either flag is false, track does nothing and sends no event.
        if (enabled && sleepMode) {
            when (variant) {
                // Only 0, 1 and 2 have their own events; every other value falls through to else.
                0 -> {
                    UbaTracker.trackImpression(
                        118214,
                        "white_noise_play_page",
                        "main_wn_sleep_reminder_open"
                    )
                }

                1 -> {
                    UbaTracker.trackImpression(
                        118182,
                        "white_noise_play_page",
                        "main_wn_sleep_time_popup_impression"
                    )
                }

                2 -> {
                    UbaTracker.trackImpression(
                        118217,
                        "white_noise_main_page",
                        "main_listen_time_unlock_bubble"
                    )
                }

                else -> {
                    // The fallback sends a sleep-setting page event, so a variant such as 7 or -1
                    // is still reported rather than dropped.
                    UbaTracker.trackImpression(
                        120147,
                        "white_noise_sleep_setting_page",
                        "main_wn_sleep_repeat_popup_impression"
                    )
                }
            }
        }
    }
}
