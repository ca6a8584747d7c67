package com.soltarex.somo.feature.whitenoise.ui

import alarm.SleepAlarmInfo

/**
 * Immutable screen snapshot; change it through copy.
 */
data class WhiteNoiseSleepSettingsUiState(
    val isReminderEnabled: Boolean,
    val bedtime: SleepAlarmInfo,
    val repeatDays: Set<Any>,
    val isRepeatExpanded: Boolean,
    val isTimeSheetVisible: Boolean,
    val isNotifyIntroVisible: Boolean,
    val pendingBedtime: SleepAlarmInfo
)
