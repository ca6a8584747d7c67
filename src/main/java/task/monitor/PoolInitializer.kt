/*
 * Invoking it only touches TaskReporter and TaskDefaults.config, loading both objects; nothing is
 * kept.
 */
package task.monitor

import taskconfig.TaskDefaults

class PoolInitializer() : () -> Unit {
    override operator fun invoke() {
        val m = TaskReporter
        TaskDefaults.config
    }
}
