package app.whitenoise

import app.whitenoise2.BedtimeTime

/**
 * Reminder schedule state: switch, bedtime and repeat days.
 */
data class ReminderScheduleSnapshot(
    @JvmField val enabled: Boolean,
    @JvmField val time: BedtimeTime?,
    @JvmField val days: Set<Int>
)
