/*
 * Runs one repository call for a session on behalf of a given generation. The kind picks the
 * branch: an end submission, an action, or a scene switch. The payload is cast to match that kind.
 * A response is dispatched to the session under requestId only if the session generation has not
 * changed during the call.
 */
package app.whitenoise3

import kotlinx.coroutines.CoroutineScope

/** kind: 0 处理请求，1 派发动作，其他 切换场景 */
internal class SceneSwitchCoroutine(
    private val kind: Int,
    private val session: WhiteNoiseSession,
    private val generation: Long,
    private val repository: WhiteNoiseRecoveryManager,
    private val payload: Any,
    private val requestId: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * The generation is checked again after each repository call because the session may have
     * moved on while the call was suspended. A stale response is then discarded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The payload must match the kind. A wrong type throws ClassCastException here,
                // and likewise for Action in kind 1 and String otherwise.
                val request = payload as WhiteNoiseEndSubmission
                val response = repository.handleRequest(request)
                if (session.generation == generation) {
                    session.dispatchEvent(response, requestId)
                }
                // This runs whether or not the response was current, so a pending load still
                // starts after a newer generation has taken over.
                session.launchPendingLoad()
                return Unit
            }
            1 -> {
                // Unlike kind 0, stale work here is skipped before the repository is touched at
                // all.
                if (session.generation != generation) return Unit
                val action = payload as Action
                val playedOffset = session.stateFlow.value.listenedMs
                // Listened time is pushed first, so the repository has current progress before the
                // action is applied.
                repository.updatePlayedTime(playedOffset)
                val response = repository.dispatchEvent(action, null)
                if (session.generation == generation) {
                    session.dispatchEvent(response, requestId)
                }
                return Unit
            }
            else -> {
                if (session.generation != generation) return Unit
                val target = payload as String
                val playedOffset = session.stateFlow.value.listenedMs
                repository.updatePlayedTime(playedOffset)
                val response = repository.dispatchEvent(Action.SWITCH_SCENE, target)
                if (session.generation == generation) {
                    session.dispatchEvent(response, requestId)
                }
                return Unit
            }
        }
    }
}
