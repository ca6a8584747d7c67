package app.whitenoise3

/**
 * Progress state. Fields that were not reported default to zero, null or false.
 */
data class WhiteNoiseProgressSnapshot(
    val sceneId: String?,
    val status: SessionState,
    val displayOnlineCount: Int?,
    val totalListenSeconds: Long = 0L,
    val experienceCreditedSeconds: Long = 0L,
    val timerDeadlineMs: Long? = null,
    val nextHeartbeatSeconds: Int?,
    val permissionChanged: Boolean = false,
    val report: WhiteNoiseServerReport? = null,
    val experienceId: String? = null,
)
