package app.whitenoise3

/**
 * One recovery unit: the played time for each scene, plus the final scene, play state and freeze
 * time.
 */
data class WhiteNoiseRecoveryBatch(
    val recoveryId: String,
    val sceneDurations: List<WhiteNoiseSceneDuration>,
    val currentSceneId: String,
    val finalPlayState: String,
    val frozenAtMs: Long,
    val finalEndReason: String?,
)
