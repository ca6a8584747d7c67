/*
 * Runnable counterpart of XYCallable. Its final run() executes the subclass's execute() while the
 * current thread is renamed after the task, then either restores the old name or sets an
 * origin_name form. Renaming is bypassed when LightExecutor disables it, on the main thread, or
 * for an empty or "NOT_SET" name.
 */
package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.XYThreadPriority

abstract class XYRunnable(name: String, taskPriority: XYTaskPriority) : UserBaseTask(name, taskPriority), Runnable {
    constructor(name: String, oldPriority: XYThreadPriority = XYThreadPriority.NORMAL) : this(name, getNewPriority(oldPriority))

    final override fun run() {
        if (!LightExecutor.enableThreadRename || LightExecutor.isMainThread() || name.isEmpty() || name == "NOT_SET") {
            execute()
        } else {
            // A name containing '_' restores the full original name. For example, "io_load" on
            // thread "pool-2" runs as "io_load_" and ends as "pool-2". Without '_', the thread
            // keeps the task name as a suffix.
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
                execute()
            } catch (throwable: Throwable) {
                // Failure names the thread exactly as success would, then rethrows the same
                // throwable.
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
        }
    }

    override fun toString(): String {
        return "XYRunnable(name='$name', taskPriority=$taskPriority"
    }

    abstract fun execute()
}
