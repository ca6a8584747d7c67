/*
 * Runs a periodic loop that reports listened time and sends heartbeats until the scene ends or a
 * newer session generation takes over. Each round first waits session.timeoutMillis. It then stops
 * if no scene is loaded or a finish reason is set. Otherwise it pushes progress to the repository,
 * runs an intercept sync if one is needed, and sends a heartbeat, dispatching each result back to
 * the session.
 */
package app.whitenoise3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 周期性同步播放进度并上报心跳，直到会话结束或被新的会话取代 */
internal class PlaybackLoopCoroutine(
    private val session: WhiteNoiseSession,
    private val repository: WhiteNoiseRecoveryManager,
    private val generation: Long
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is checked only between rounds, but delay throws CancellationException when the
     * scope is cancelled, so cancellation also ends the loop while it waits.
     */
    override suspend fun invoke(s: CoroutineScope) {
        val state = session.stateFlow
        if (!s.isActive) return
        
        var deadline = session.timeoutMillis
        delay(deadline)
        
        while (true) {
            val currentState = state.value
            val playingScene = currentState.hasScene
            val wallClockPlaying = currentState.isPlaying
            val hasReason = currentState.finishReason != null
            if (!playingScene) break
            if (hasReason) break
            
            session.accumulateElapsed()
            // This reads state.value again instead of currentState, so any time that
            // accumulateElapsed just added is what gets reported.
            repository.updatePlayedTime(state.value.listenedMs)
            if (wallClockPlaying) {
                session.markPauseStart()
            }
            val playbackState = if (wallClockPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
            
            // 拦截模式下先同步；同步后若已退出拦截，则本轮不再发送心跳
            var sendHeartbeat = true
            if (repository.intercepting) {
                val offset = generation
                val result = repository.runSyncCycle()
                // A changed session generation means a newer loop owns the session. Breaking here
                // drops the stale result without dispatching it.
                if (session.generation != generation) break
                session.dispatchEvent(result, offset)
                sendHeartbeat = repository.intercepting
            }
            
            if (sendHeartbeat) {
                // The loop's own generation serves as the event id. For example, a loop started at
                // generation 7 tags every dispatch with 7.
                val offset = generation
                val result = repository.sendHeartbeat(playbackState)
                if (session.generation != generation) break
                // An applied result whose status is terminal clears playIntent.
                if (result is Applied && result.snapshot.status.isTerminal) {
                    session.playIntent = false
                }
                session.dispatchEvent(result, offset)
            }
            if (!s.isActive) break
            
            // The timeout is read again each round, so a changed timeoutMillis applies from the
            // next wait.
            deadline = session.timeoutMillis
            delay(deadline)
        }
    }
}
