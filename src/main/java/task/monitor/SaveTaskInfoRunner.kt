/*
 * Invoking it runs TaskReporter.saveTaskInfo, which may decide to write nothing.
 */
package task.monitor

class SaveTaskInfoRunner : () -> Unit {

    override fun invoke() {
        TaskReporter.saveTaskInfo()
    }

}
