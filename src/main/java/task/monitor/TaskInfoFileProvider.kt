/*
 * Wraps TaskReporter's lazily computed task info path in a File, computing that path first if
 * needed.
 */
package task.monitor

import java.io.File

internal object TaskInfoFileProvider : () -> File {
    override fun invoke(): File {
        return File(TaskReporter.taskInfoFileName.value)
    }
}
