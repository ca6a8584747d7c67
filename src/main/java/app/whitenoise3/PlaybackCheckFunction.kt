package app.whitenoise3

/**
 * Wraps WhiteNoiseStartCoroutine.canStart as a plain () -> Boolean. Each call checks again with
 * the captured arguments, so the answer reflects the state at that moment.
 */
internal class PlaybackCheckFunction(
    private val player: WhiteNoiseOnboardingPlayer,
    private val sceneId: String,
    private val experienceId: String,
    private val userId: String,
    private val deviceId: String,
    private val token: String,
    private val activeCheck: () -> Boolean,
    private val stopCheck: () -> Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return WhiteNoiseStartCoroutine.canStart(
            player,
            sceneId,
            experienceId,
            userId,
            deviceId,
            token,
            activeCheck,
            stopCheck,
        )
    }
}
