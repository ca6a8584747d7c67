package app.whitenoise

import app.whitenoise2.BedtimeTime

/**
 * Reminder schedule state: switch, bedtime and repeat days.
 */
internal data class WhiteNoiseReminderScheduleSnapshot(
    val enabled: Boolean,
    val bedtime: BedtimeTime?,
    val repeatDays: Set<Int>
)
