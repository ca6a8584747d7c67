/*
 * Turns a Kotlin lambda into an XYCallable: execute() just invokes the action, which gains the
 * thread-renaming call() from XYCallable.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority

class XYLambdaCallable<R>(val action: () -> R, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : XYCallable<R>(name, taskPriority) {
    override fun execute(): R {
        return action()
    }

    override fun toString(): String {
        return "XYLambdaCallable(name='$name', taskPriority=$taskPriority"
    }
}
