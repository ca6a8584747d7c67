/*
 * Builds the path of "current_task_info.txt" via FilePaths for TaskReporter's lazy file name.
 */
package task.monitor

import json.gson.FilePaths

internal object TaskInfoFileNameProvider : () -> String {
    override fun invoke(): String {
        return FilePaths.path("current_task_info.txt")
    }
}
