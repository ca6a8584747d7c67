package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority
import java.util.concurrent.Callable

/**
 * Adapts a plain Callable to XYCallable under a task name.
 */
class XYCallableWrapper<V>(val callable: Callable<V>, name: String, taskPriority: XYTaskPriority = XYTaskPriority.NORMAL) : XYCallable<V>(name, taskPriority) {
    override fun execute(): V {
        return callable.call()
    }

    override fun toString(): String {
        return "XYCallableWrapper(name='$name', taskPriority=$taskPriority"
    }
}
