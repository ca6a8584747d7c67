package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import com.soltarex.somo.basework.common.track.SomoEventTrack

/** One line of [text] in [textStyle], shrunk until it fits the width it is given. */
@Composable
internal fun WhiteNoiseSingleLineText(text: String, textStyle: TextStyle) {
    val measurer = rememberTextMeasurer()
    BoxWithConstraints { WhiteNoiseSingleLineText(text, textStyle, measurer).invoke(this) }
}

/** The sleep settings page's page view and the exposures of its sheets. */
object WhiteNoiseTrackingManager {
    fun reportPopupShowStartTime() = track("white_noise_sleep_setting_popup_show_start")
    fun reportSleepSettingPv() = track("white_noise_sleep_setting_pv")
    fun reportSetPop3Show() = track("white_noise_sleep_setting_notify_popup_show")
    fun reportTimeSelectorPopupShow() = track("white_noise_sleep_setting_time_selector_show")
    fun reportSetRepeatFrameShow() = track("white_noise_sleep_setting_repeat_frame_show")

    private fun track(eventId: String) {
        SomoEventTrack.track(eventId, mapOf("ts" to System.currentTimeMillis()))
    }
}
