/*
 * Stores bedtime settings for a signed-in session and builds the scheduler on them. It then runs
 * the schedule action with code 0 and afterwards with code 1, reading the outcome back from
 * Robolectric's shadow AlarmManager each time. The first call must leave one alarm per repeat day,
 * each at the set hour and minute; the second must leave none.
 */
package com.soltarex.somo.feature.mindfulness

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.reminder.ReminderScheduleAction
import app.reminder.ReminderScheduler
import app.whitenoise.BedtimeSettingsStore
import app.whitenoise2.BedtimeTime
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bedtime reminder arms one alarm per chosen weekday at the chosen time, and the
 * cancel action (logout) takes them all down.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MindfulnessReminderScheduleTest {

    @Test
    fun reminders_oneAlarmPerChosenWeekday_thenCancelAll() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        XhsKV.initialize(context, false)
        // The lazy provider throws if anything reads it, so any use of it here fails the test.
        val session = SessionManager(context, dagger.Lazy { error("no guide store in this test") })
        session.storeAuthInfo("token-7", "100007", "Ann")
        val prefs = BedtimeSettingsStore(session)
        prefs.setReminderEnabled(true)
        prefs.setBedtime(BedtimeTime(22, 30))
        prefs.setRepeatDays(setOf(1, 3, 5))
        // The scheduler reads the settings stored just above, so they must be written before the
        // action runs.
        val scheduler = ReminderScheduler(context, prefs, session)

        ReminderScheduleAction(scheduler, 0).invoke()
        // The shadow records the alarms set through AlarmManager, so three repeat days must give
        // exactly three entries.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(3, alarms.size)
        val weekdays = alarms.map { alarm ->
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertEquals(22, at.get(Calendar.HOUR_OF_DAY))
            assertEquals(30, at.get(Calendar.MINUTE))
            at.get(Calendar.DAY_OF_WEEK)
        }.toSet()
        // ISO days 1, 3, 5 are Monday, Wednesday, Friday.
        assertEquals(setOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY), weekdays)

        // Action code 1 takes the cancel path; afterwards no alarm may remain.
        ReminderScheduleAction(scheduler, 1).invoke()
        assertEquals(0, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
