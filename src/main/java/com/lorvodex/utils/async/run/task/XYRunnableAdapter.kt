/*
 * Lets a plain Runnable or Callable run as an XYRunnable with a name and priority. Each
 * constructor sets exactly one of the two fields and leaves the other null.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority
import java.util.concurrent.Callable

class XYRunnableAdapter : XYRunnable {
    val runnable: Runnable?
    val callable: Callable<*>?

    constructor(runnable: Runnable, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : super(name, taskPriority) {
        this.runnable = runnable
        this.callable = null
    }

    constructor(callable: Callable<*>, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : super(name, taskPriority) {
        this.runnable = null
        this.callable = callable
    }

    override fun execute() {
        runnable?.run()
        // A callable's result is discarded, so only its side effects and exceptions reach run().
        callable?.call()
    }

    override fun toString(): String {
        return "XYRunnableAdapter(name='$name', taskPriority=$taskPriority"
    }
}
