package app.flow2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class LifecycleStateFlow(
    private val owner: bk.z0,
) {
    // Starts while there are subscribers; otherwise stops and, after the replay delay, resets the cache.
    suspend operator fun invoke(
        collector: FlowCollector<SharingCommand>,
        count: Int,
    ) {
        // A positive subscriber count always maps to START.
        if (count > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(0L)
            collector.emit(SharingCommand.STOP)
            // Suspends here until cancelled, so the reset emit below follows only if this delay
            // ever returns.
            delay(Long.MAX_VALUE)
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
