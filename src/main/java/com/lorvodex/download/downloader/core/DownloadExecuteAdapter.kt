/*
 * Runs each download Runnable on LightExecutor's serial queue inside a named XYRunnable, mapping
 * the original runnable to its future so that remove can cancel it.
 */
package com.lorvodex.download.downloader.core

import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import java.util.concurrent.ConcurrentHashMap

object DownloadExecuteAdapter : IDownloadExecutor {
    private val wrappers = ConcurrentHashMap<Runnable, XYFutureTask<Unit>>()

    override fun execute(command: Runnable) {
        val task = object : XYRunnable("download") {
            override fun execute() {
                try {
                    command.run()
                } finally {
                    // This runs in finally, so the map entry is dropped even when the command
                    // throws.
                    wrappers.remove(command)
                }
            }
        }
        wrappers[command] = LightExecutor.executeSerial(task)
    }

    override fun remove(runnable: Runnable?) {
        if (runnable != null) {
            // When no future is mapped, the raw runnable is passed to cancelTask instead.
            wrappers.remove(runnable)?.let { LightExecutor.cancelTask(it) } ?: LightExecutor.cancelTask(runnable)
        }
    }
}
