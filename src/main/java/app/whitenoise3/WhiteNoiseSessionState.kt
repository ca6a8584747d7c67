package app.whitenoise3

/**
 * 播放会话状态（不可变）
 */
data class WhiteNoiseSessionState(
    val sceneId: String? = null,
    val displayTitle: String = "",
    val isPlaying: Boolean = false,
    val mediaReady: Boolean = false,
    val errorMessage: String? = null,
    val timerDeadlineWallClockMs: Long? = null,
    val timerDeadlineElapsedMs: Long? = null,
    val pausedTimerRemainingMs: Long? = null,
    val listenedMs: Long = 0L,
    val finishReason: StopReason? = null,
    val displayOnlineCount: Int? = null,
    val onlineCountRevision: Long = 0L,
    val serverReport: WhiteNoiseServerReport? = null,
    val isOffline: Boolean = false,
    /** Credited seconds of the experience as the server last reported them. */
    val serverProgress: Long? = null,
    /** Rises with every server progress taken into the state. */
    val sequence: Long = 0L
) {
    /** 是否存在当前播放场景 */
    val hasScene: Boolean get() = sceneId != null

    /** A scene is loaded (the session may still have finished, see [finishReason]). */
    fun isActive(): Boolean = hasScene

    /** A scene is loaded and the session has not finished. */
    fun hasActiveSession(): Boolean = hasScene && finishReason == null
}
