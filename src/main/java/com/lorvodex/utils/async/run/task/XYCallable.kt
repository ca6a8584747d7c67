/*
 * Callable base whose final call() runs the subclass's execute() while the current thread is
 * renamed after the task, then renames the thread again once execute() returns or throws. Renaming
 * is skipped when LightExecutor disables it, on the main thread, or when the name is empty or
 * "NOT_SET". Subclasses supply only execute(), so the renaming always wraps their work.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.XYThreadPriority
import java.util.concurrent.Callable

abstract class XYCallable<V>(name: String, taskPriority: XYTaskPriority) : UserBaseTask(name, taskPriority), Callable<V> {
    constructor(name: String, oldPriority: XYThreadPriority = XYThreadPriority.NORMAL) : this(name, getNewPriority(oldPriority))

    final override fun call(): V {
        var returnVal: V
        if (!LightExecutor.enableThreadRename || LightExecutor.isMainThread() || name.isEmpty() || name == "NOT_SET") {
            returnVal = execute()
            return returnVal
        } else {
            // A name without '_' leaves the task name as a suffix afterwards. For example, thread
            // "pool-1_worker" with name "upload" is cut to origin "pool-1", runs as "upload_", and
            // ends as "pool-1_upload".
            val isPrefixInternal = name.contains('_')
            var originThreadName = Thread.currentThread().name
            if (!isPrefixInternal) {
                val seperatorIndex = originThreadName.indexOf('_')
                if (seperatorIndex > 0) {
                    originThreadName = originThreadName.substring(0, seperatorIndex)
                }
            }
            val threadPrefix = name.takeIf { it.isNotEmpty() } ?: originThreadName
            try {
                Thread.currentThread().name = "${threadPrefix}_"
                returnVal = execute()
            } catch (throwable: Throwable) {
                // A failure renames the thread the same way as success before rethrowing, so
                // callers see one naming scheme either way.
                if (!isPrefixInternal) {
                    Thread.currentThread().name = "${originThreadName}_$threadPrefix"
                } else {
                    Thread.currentThread().name = originThreadName
                }
                throw throwable
            }
            if (!isPrefixInternal) {
                Thread.currentThread().name = "${originThreadName}_$threadPrefix"
            } else {
                Thread.currentThread().name = originThreadName
            }
            return returnVal
        }
    }

    override fun toString(): String {
        return "XYCallable(name='$name', taskPriority=$taskPriority)"
    }

    abstract fun execute(): V
}
