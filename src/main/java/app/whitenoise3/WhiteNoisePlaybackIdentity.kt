package app.whitenoise3

/**
 * Identifies a playback by experience, active token and client clock.
 */
data class WhiteNoisePlaybackIdentity(
    val experienceId: String,
    val activeToken: String,
    val clientClockId: String,
)
