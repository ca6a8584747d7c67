/*
 * Holds the sleep settings screen state: the reminder toggle, the bedtime, repeat days, the panels
 * shown, and a separate pendingBedtime.
 */
package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise2.BedtimeTime

data class WhiteNoiseSleepSettingsUiState(
    val isReminderEnabled: Boolean,
    val bedtime: BedtimeTime,
    val repeatDays: Set<Int>,
    val isRepeatExpanded: Boolean,
    val isTimeSheetVisible: Boolean,
    val isNotifyIntroVisible: Boolean,
    val pendingBedtime: BedtimeTime
)
