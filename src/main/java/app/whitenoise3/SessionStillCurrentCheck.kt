/*
 * Reports whether work for sceneId may still act. It returns false if checks are disabled, if the
 * interaction count has moved off generation, if another request is current while a scene is
 * loaded, or if sceneId was stopped.
 */
package app.whitenoise3

internal class SessionStillCurrentCheck(
    private val checkActive: Boolean,
    private val generation: Long,
    private val session: WhiteNoiseSession,
    private val sceneId: String
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (!checkActive) return false
        if (generation != session.interactionCount) return false
        if (session.stateFlow.value.hasScene && session.currentRequestId != sceneId) return false
        return sceneId !in session.stoppedRequestIds
    }
}
