/*
 * Stores either a Runnable or a no-argument lambda in one untyped field and runs it through
 * XYRunnable, so both forms get the task's name, priority and thread renaming.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority

class XYRunnableWrapper : XYRunnable {
    val executable: Any

    constructor(executable: Runnable, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : super(name, taskPriority) {
        this.executable = executable
    }

    constructor(executable: () -> Unit, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : super(name, taskPriority) {
        this.executable = executable
    }

    override fun execute() {
        // Runnable is tested first; a value from the lambda constructor matches Function0.
        when (executable) {
            is Runnable -> executable.run()
            is Function0<*> -> executable.invoke()
        }
    }

    override fun toString(): String {
        return "XYRunnableWrapper(name='$name', taskPriority=$taskPriority"
    }
}
