/*
 * Exposes TaskMonitor.saveTaskInfo as a no-argument function object for callers.
 */
package app.taskmonitor

object SaveTaskInfoAction : () -> Unit {
    override fun invoke() {
        TaskMonitor.saveTaskInfo()
    }
}
