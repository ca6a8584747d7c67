/*
 * Builds two suspend blocks for the sleep settings page, one for the intro popup and one for the
 * time popup. Each block reports its own impression event once per run. It reports only when its
 * flag is true and its popup is visible in the given UI state.
 */
package com.soltarex.somo.feature.whitenoise.ui

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import kotlinx.coroutines.CoroutineScope

/**
 * [state] 为 true 且简介弹层显示时上报简介弹层曝光。
 */
internal fun IntroPopupImpressionTracker(
    state: Boolean,
    context: WhiteNoiseSleepSettingsUiState
): suspend CoroutineScope.() -> Unit = {
    if (state && context.isIntroPopupVisible) {
        UbaTracker.trackImpression(
            120141,
            "white_noise_sleep_setting_page",
            "main_wn_sleep_intro_popup_impression"
        )
    }
}

/**
 * [state] 为 true 且时间弹层显示时上报时间弹层曝光。
 */
internal fun TimePopupImpressionTracker(
    state: Boolean,
    context: WhiteNoiseSleepSettingsUiState
): suspend CoroutineScope.() -> Unit = {
    if (state && context.isTimePopupVisible) {
        UbaTracker.trackImpression(
            120145,
            "white_noise_sleep_setting_page",
            "main_wn_sleep_time_popup_impression"
        )
    }
}
