package com.soltarex.somo.feature.whitenoise.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.reminder.ReminderScheduler
import app.whitenoise.BedtimeSettingsStore
import app.whitenoise2.BedtimeTime
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationPromptGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sleep settings: the switch, the bedtime from the time sheet and the repeat days are kept
 * per user in BedtimeSettingsStore, and a new view model (the screen opened again) reads them back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteNoiseSleepSettingsViewModelTest {

    private class CountingGate : NotificationPromptGate {
        var marked = 0
        override fun canPromptToday(): Boolean = marked == 0
        override fun markPromptedToday() { marked++ }
        override fun resetToday() { marked = 0 }
        override fun debugState(): String = "marked=$marked"
    }

    @Test
    fun bedtimeAndDaysAreKeptPerUserAndReadBack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(context, false)
        val session = SessionManager(context) { error("not used") }
        val store = BedtimeSettingsStore(session)
        val gate = CountingGate()
        val viewModel = WhiteNoiseSleepSettingsViewModel(store, gate, ReminderScheduler(context, store, session))

        // First enable: defaults are written and the notify intro shows once.
        viewModel.setReminderEnabled(true)
        assertTrue(viewModel.uiState.value.isReminderEnabled)
        assertTrue(viewModel.uiState.value.isNotifyIntroVisible)
        assertEquals(1, gate.marked)
        viewModel.dismissNotifyIntro()
        assertFalse(viewModel.uiState.value.isNotifyIntroVisible)

        // The time sheet edits a pending value; only confirm saves it.
        viewModel.showTimeSheet()
        viewModel.updatePendingBedtime(BedtimeTime(22, 15))
        assertEquals(BedtimeTime.DEFAULT, viewModel.uiState.value.bedtime)
        viewModel.confirmBedtime()
        assertFalse(viewModel.uiState.value.isTimeSheetVisible)
        assertEquals(BedtimeTime(22, 15), store.getBedtime())

        // Sunday (7) off; the last remaining day can never be removed.
        viewModel.toggleDay(7)
        assertEquals((1..6).toSet(), viewModel.uiState.value.repeatDays)

        // Opened again: the saved state comes back, and a second enable shows no intro.
        val reopened = WhiteNoiseSleepSettingsViewModel(store, gate, ReminderScheduler(context, store, session))
        assertTrue(reopened.uiState.value.isReminderEnabled)
        assertEquals(BedtimeTime(22, 15), reopened.uiState.value.bedtime)
        assertEquals((1..6).toSet(), reopened.uiState.value.repeatDays)
        reopened.setReminderEnabled(false)
        reopened.setReminderEnabled(true)
        assertFalse(reopened.uiState.value.isNotifyIntroVisible)
        assertEquals(1, gate.marked)
    }
}
