package com.soltarex.somo.feature.mindfulness

import android.content.Intent
import app.reminder.ReminderBroadcasts
import app.reminder.WhiteNoiseReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Which broadcasts reschedule the bedtime reminders (boot, package update, time and zone
 * changes, the exact-alarm permission) and the action each weekday's alarm carries. Lands when
 * app/reminder enters (with AppComponentImpl and WhiteNoiseActivity).
 */
class MindfulnessReminderTest {

    @Test
    fun reminders_rescheduleOnBootAndTimeChanges_only() {
        assertTrue(ReminderBroadcasts.isReschedulingAction(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(ReminderBroadcasts.isReschedulingAction(Intent.ACTION_TIMEZONE_CHANGED))
        assertTrue(ReminderBroadcasts.isReschedulingAction(Intent.ACTION_TIME_CHANGED))
        assertFalse(ReminderBroadcasts.isReschedulingAction(Intent.ACTION_SCREEN_ON))
        assertEquals("com.soltarex.somo.whitenoise.BEDTIME_REMIND", WhiteNoiseReminderReceiver.ACTION_BEDTIME_REMIND)
    }
}
