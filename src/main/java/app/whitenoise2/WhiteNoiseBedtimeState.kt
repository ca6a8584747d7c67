/*
 * Pairs the current reminder step with the selected bedtime value.
 */
package app.whitenoise2

data class WhiteNoiseBedtimeState(
    val step: ReminderKind,
    val selected: BedtimeTime,
)
