package com.soltarex.somo.feature.whitenoise.ui

import androidx.lifecycle.ViewModel
import com.soltarex.somo.basework.common.notification.NotificationPromptGate
import com.soltarex.somo.basework.common.utils.SomoKV
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.reminder.ReminderScheduler
import app.whitenoise.BedtimeSettingsStore
import app.whitenoise2.BedtimeTime
import app.whitenoise2.WeekdayUtils

@HiltViewModel
class WhiteNoiseSleepSettingsViewModel @Inject constructor(
    private val settings: BedtimeSettingsStore,
    private val notificationGate: NotificationPromptGate,
    private val scheduler: ReminderScheduler
) : ViewModel() {
    /**
     * Assigned once in init, after settings are read.
     */
    private val _uiState: MutableStateFlow<WhiteNoiseSleepSettingsUiState>
    val uiState: StateFlow<WhiteNoiseSleepSettingsUiState>

    init {
        // A missing bedtime shows the default, but nothing is written until enableBedtime.
        val savedBedtime = settings.getBedtime() ?: BedtimeTime.DEFAULT
        val isEnabled = settings.isReminderEnabled()
        val userScopeId = settings.sessionManager.getUserScopeId()
        // Locking on settings keeps the scope switch and the scoped read together; a null parse
        // falls back to default days.
        val repeatDays = synchronized(settings) {
            settings.ensureUserScope(userScopeId)
            WeekdayUtils.parseDays(
                SomoKV.getString(
                    BedtimeSettingsStore.scopedKey("white_noise_bedtime_repeat_days", userScopeId),
                    ""
                )
            ) ?: WeekdayUtils.defaultDays
        }
        _uiState = MutableStateFlow(
            WhiteNoiseSleepSettingsUiState(
                isReminderEnabled = isEnabled,
                bedtime = savedBedtime,
                repeatDays = repeatDays,
                isRepeatExpanded = false,
                isTimeSheetVisible = false,
                isNotifyIntroVisible = false,
                pendingBedtime = savedBedtime
            )
        )
        uiState = _uiState.asStateFlow()
    }

    fun disableBedtime() {
        // Written before rescheduling so a reschedule reading settings sees the new flag.
        settings.setReminderEnabled(false)
        scheduler.rescheduleInBackground()
        _uiState.update { state ->
            state.copy(
                isReminderEnabled = false,
                isRepeatExpanded = false,
                isNotifyIntroVisible = false,
                isTimeSheetVisible = false
            )
        }
    }

    fun enableBedtime() {
        settings.setReminderEnabled(true)
        // Defaults are written only when no bedtime was ever saved; an existing time and its days
        // are kept.
        if (settings.getBedtime() == null) {
            settings.setBedtime(BedtimeTime.DEFAULT)
            settings.setRepeatDays(WeekdayUtils.defaultDays)
        }
        // Shown once: marking prompted here makes every later enable skip the intro.
        val shouldShowNotifyIntro = !settings.hasPrompted()
        if (shouldShowNotifyIntro) {
            settings.markPrompted()
            notificationGate.markPromptedToday()
        }
        scheduler.rescheduleInBackground()
        // Enabling ends editing and takes the displayed bedtime as the saved baseline.
        _uiState.update { state ->
            state.copy(
                isReminderEnabled = true,
                isNotifyIntroVisible = shouldShowNotifyIntro,
                isTimeSheetVisible = false,
                pendingBedtime = state.bedtime
            )
        }
    }
}
