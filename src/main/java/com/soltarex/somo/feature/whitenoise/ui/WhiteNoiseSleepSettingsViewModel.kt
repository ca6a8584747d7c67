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

    /** The switch: on enables the reminder (defaults on first use), off disables it. */
    fun setReminderEnabled(enabled: Boolean) {
        if (enabled) enableBedtime() else disableBedtime()
    }

    /** Opens the time sheet on the saved bedtime. */
    fun showTimeSheet() {
        _uiState.update { it.copy(isTimeSheetVisible = true, pendingBedtime = it.bedtime) }
    }

    /** The wheel's value while the sheet is open; nothing is saved yet. */
    fun updatePendingBedtime(time: BedtimeTime) {
        _uiState.update { it.copy(pendingBedtime = time) }
    }

    /** Saves the sheet's time as the bedtime and reschedules the reminder. */
    fun confirmBedtime() {
        val time = _uiState.value.pendingBedtime
        settings.setBedtime(time)
        scheduler.rescheduleInBackground()
        _uiState.update { it.copy(bedtime = time, isTimeSheetVisible = false) }
    }

    /** Closes the time sheet and drops its unsaved value. */
    fun dismissTimeSheet() {
        _uiState.update { it.copy(isTimeSheetVisible = false, pendingBedtime = it.bedtime) }
    }

    fun toggleRepeatExpanded() {
        _uiState.update { it.copy(isRepeatExpanded = !it.isRepeatExpanded) }
    }

    /**
     * Adds or removes [day] (1..7) from the repeat days; the last day cannot be removed. The days
     * are saved per user and the reminder rescheduled.
     */
    fun toggleDay(day: Int) {
        val current = _uiState.value.repeatDays
        val days = if (day in current) current - day else current + day
        if (days.isEmpty()) return
        settings.setRepeatDays(days)
        scheduler.rescheduleInBackground()
        _uiState.update { it.copy(repeatDays = days) }
    }

    fun dismissNotifyIntro() {
        _uiState.update { it.copy(isNotifyIntroVisible = false) }
    }

    /**
     * On resume: with notifications off an enabled reminder is turned off; with them on the
     * reminder is rescheduled when it is enabled.
     */
    fun syncNotificationPermission(notificationsEnabled: Boolean) {
        if (!notificationsEnabled) {
            if (_uiState.value.isReminderEnabled) disableBedtime()
        } else if (settings.isReminderEnabled()) {
            scheduler.rescheduleInBackground()
        }
    }
}
