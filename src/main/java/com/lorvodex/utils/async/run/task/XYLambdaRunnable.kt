/*
 * Wraps a no-argument Unit lambda as an XYRunnable whose execute() invokes it, inheriting the
 * thread-renaming run().
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority

class XYLambdaRunnable(val action: () -> Unit, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : XYRunnable(name, taskPriority) {
    override fun execute() {
        action()
    }

    override fun toString(): String {
        return "XYLambdaRunnable(name='$name', taskPriority=$taskPriority)"
    }
}
