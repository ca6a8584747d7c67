/*
 * Cancellation callback that ignores its Throwable and unposts the task from the holder's handler.
 */
package app.ui

class CancelCallbackAction(
    private val holder: CallbackHolder,
    private val task: Runnable,
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        // 如果任务已经在队列中执行，这里无法完全阻止，但能阻止等待中的任务
        holder.handler.removeCallbacks(task)
    }
}
