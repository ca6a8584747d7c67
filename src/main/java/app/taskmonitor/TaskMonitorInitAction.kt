package app.taskmonitor

import config.TaskDefaults

object TaskMonitorInitAction : () -> Unit {
    /**
     * Kotlin initializes TaskMonitor at most once, so later invocations add nothing for it.
     */
    override fun invoke() {
        // Referencing both holders triggers their initialization
        TaskMonitor
        TaskDefaults.settings
    }
}
