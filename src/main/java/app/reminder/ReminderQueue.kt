package app.reminder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Runs the reminder scheduler's requests one at a time, in the order they were offered, on a
 * background thread; each request's signal completes when its action has run (or failed).
 */
class ReminderQueue {
    /** Requests in order; [offer] or `channel.trySend` queue one. */
    val channel = Channel<ScheduleRequest>(Channel.UNLIMITED)

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            for (request in channel) {
                try {
                    request.action.invoke()
                } catch (e: Throwable) {
                    com.soltarex.somo.basework.common.utils.SomoLog.w("WhiteNoiseReminder", "更新系统闹钟失败: $e")
                } finally {
                    request.deferred.complete(Unit)
                }
            }
        }
    }

    /** False when the queue no longer takes requests. */
    fun offer(request: ScheduleRequest): Boolean = channel.trySend(request).isSuccess
}
