package com.lorvodex.download.downloader.core

import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable

/**
 * Adapts the downloader's executor to LightExecutor; each command runs inside an XYRunnable tagged
 * "download".
 */
object DownloadExecuteAdapter : IDownloadExecutor {
    override fun execute(command: Runnable) {
        LightExecutor.executeSerial("CoDol", object : XYRunnable("download") {
            override fun execute() {
                command.run()
            }
        })
    }

    override fun remove(runnable: Runnable?) {
        // A null runnable is ignored rather than passed to cancelTask.
        if (runnable != null) {
            LightExecutor.cancelTask(runnable)
        }
    }
}
